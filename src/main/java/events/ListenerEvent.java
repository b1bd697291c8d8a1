/*
 * The listener arrives as Object, so implementations cast it themselves.
 */
package events;

/** An event that is delivered to each listener in turn. */
public interface ListenerEvent {

    void invoke(Object listener);
}

/*
 * Declares a single untyped callback; implementations cast value themselves.
 */
package events;

/** Receives one value. */
public interface ValueConsumer {

    void accept(Object value);
}

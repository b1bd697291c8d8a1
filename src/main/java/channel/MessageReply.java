/*
 * A single callback taking the answer value for a received message.
 */
package channel;

/** Sends the answer to a received message back to its sender. */
public interface MessageReply {

    void reply(Object value);
}

package messaging;

/** Receives the reply to a message sent to the other side. */
public interface ReplyCallback {

    void reply(Object value);
}

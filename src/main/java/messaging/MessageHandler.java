package messaging;

import channel.MessageReply;

/** Handles a message from the other side and answers through the reply. */
public interface MessageHandler {

    void onMessage(Object message, MessageReply reply);
}

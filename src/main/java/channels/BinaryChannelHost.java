package channels;

import java.nio.ByteBuffer;

import messaging.MessageHandler;
import messaging.ReplyCallback;
import telemetry.TaskQueue;

/**
 * Carries encoded messages between named channels of this side and the other side. Handlers and
 * replies here get the raw bytes.
 */
public interface BinaryChannelHost {

    /** A null reply sends without waiting for an answer. */
    void send(String channel, ByteBuffer message, ReplyCallback reply);

    /** A null handler clears the channel's handler. */
    void setMessageHandler(String channel, MessageHandler handler);

    /** Like {@link #setMessageHandler}, with the handler run through the queue. */
    void setQueuedMessageHandler(String channel, MessageHandler handler, TaskQueue queue);
}

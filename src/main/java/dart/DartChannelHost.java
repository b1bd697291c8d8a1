/*
 * Routes binary messages between this side and Dart through the engine. A send that wants an
 * answer gets a fresh reply id, and the engine's later response is matched back by that id. An
 * incoming message looks up its channel's handler and either runs it at once or posts it to the
 * handler's queue.
 */
package dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import channel.MessageReply;
import channels.BinaryChannelHost;
import io.flutter.embedding.engine.FlutterJNI;
import messaging.MessageHandler;
import messaging.ReplyCallback;
import telemetry.TaskQueue;

/**
 * The channel host of the Dart side: sends through the engine, and hands each message that the
 * engine brings from Dart to the handler set for its channel.
 */
public final class DartChannelHost implements BinaryChannelHost {

    private final FlutterJNI engine;

    /** Per channel: its handler and its task queue (null: run at once). */
    private final Map<String, Object[]> handlers = new HashMap<>();

    /**
     * Answers still awaited, keyed by reply id; each is removed when its response arrives.
     */
    private final Map<Integer, ReplyCallback> pendingReplies = new HashMap<>();

    private int nextReplyId = 1;

    public DartChannelHost(FlutterJNI engine) {
        this.engine = engine;
    }

    @Override
    public void send(String channel, ByteBuffer message, ReplyCallback reply) {
        // Id 0 tells the engine that no answer is wanted; real ids start at 1.
        int replyId = 0;
        if (reply != null) {
            replyId = nextReplyId++;
            pendingReplies.put(replyId, reply);
        }
        engine.dispatchPlatformMessage(channel, message, replyId);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        setQueuedMessageHandler(channel, handler, null);
    }

    @Override
    public void setQueuedMessageHandler(String channel, MessageHandler handler, TaskQueue queue) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, new Object[] {handler, queue});
    }

    /** The Dart side's answer to the message sent under this reply ID. */
    public void handlePlatformMessageResponse(int replyId, ByteBuffer answer) {
        // Removal makes each callback fire at most once; an unknown id is ignored.
        ReplyCallback reply = pendingReplies.remove(replyId);
        if (reply != null) reply.reply(answer);
    }

    /** A message from the Dart side. A channel without a handler answers with no bytes. */
    public void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
        // The reply closes over this message's id, so a queued handler can still answer later.
        MessageReply reply = answer -> engine.invokePlatformMessageResponseCallback(replyId, (ByteBuffer) answer);
        Object[] entry = handlers.get(channel);
        if (entry == null) {
            // A null answer reaches the engine as no bytes.
            reply.reply(null);
            return;
        }
        Runnable delivery = () -> ((MessageHandler) entry[0]).onMessage(message, reply);
        if (entry[1] == null) delivery.run();
        else ((TaskQueue) entry[1]).execute(delivery);
    }
}

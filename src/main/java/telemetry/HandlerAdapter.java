/*
 * Links raw channel bytes to a typed handler. The codec in the channel holder's third slot decodes
 * each ByteBuffer message, and the handler's answer is encoded with the same codec before it is
 * passed to the original reply.
 */
package telemetry;

import java.nio.ByteBuffer;

import app.shared.MultiHolder;
import channel.MessageReply;
import channels.MessageEncoder;
import messaging.MessageHandler;

/**
 * Decodes a channel's incoming bytes with the channel's codec for its handler, and encodes the
 * handler's answer.
 */
public final class HandlerAdapter implements MessageHandler {

    private final MultiHolder channel;

    private final MessageHandler handler;

    public HandlerAdapter(MultiHolder channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, MessageReply reply) {
        // Read on every message, so a codec replaced in the holder applies from the next message.
        MessageEncoder codec = (MessageEncoder) channel.third;
        // message must be a ByteBuffer, or the cast throws ClassCastException.
        handler.onMessage(codec.decode((ByteBuffer) message), answer -> reply.reply(codec.encode(answer)));
    }
}

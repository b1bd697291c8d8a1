/*
 * Binds a handler to one named channel: each incoming byte message is decoded as a call and given
 * to the handler, and its result or failure is encoded back as the reply.
 */
package channels;

import java.nio.ByteBuffer;
import java.util.List;

import plugins.PluginCallHandler;

/**
 * A channel of method calls on a binary channel host.
 */
public final class MethodChannelImpl {

    private final BinaryChannelHost host;

    private final String name;

    private final DefaultMethodCodec codec;

    public MethodChannelImpl(BinaryChannelHost host, String name, DefaultMethodCodec codec, int kind) {
        this.host = host;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Each incoming call is answered with the handler's result, or with an error envelope when
     * the handler throws. A null handler clears the channel.
     */
    public void setCallHandler(PluginCallHandler handler) {
        host.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            List<?> call = codec.decodeMethodCall((ByteBuffer) message);
            ByteBuffer answer;
            try {
                // Encoding sits inside the try, so a result of an unsupported type also becomes an
                // error envelope.
                answer = codec.encodeSuccessEnvelope(handler.onMethodCall((String) call.get(0), call.get(1)));
            } catch (RuntimeException e) {
                answer = codec.encodeErrorEnvelope("error", e.getMessage(), null);
            }
            reply.reply(answer);
        });
    }
}

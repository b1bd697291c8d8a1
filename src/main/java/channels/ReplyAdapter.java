/*
 * Stands between a host reply and the sender: the raw answer bytes are decoded with the
 * MessageEncoder in the channel holder's third slot, and the decoded value goes to the wrapped
 * callback.
 */
package channels;

import java.nio.ByteBuffer;

import app.shared.MultiHolder;
import messaging.ReplyCallback;

/**
 * Decodes the answer bytes with the channel's codec for the sender's reply callback.
 */
public final class ReplyAdapter implements ReplyCallback {

    private final MultiHolder channel;

    private final ReplyCallback reply;

    public ReplyAdapter(MultiHolder channel, ReplyCallback reply) {
        this.channel = channel;
        this.reply = reply;
    }

    @Override
    public void reply(Object value) {
        reply.reply(((MessageEncoder) channel.third).decode((ByteBuffer) value));
    }
}

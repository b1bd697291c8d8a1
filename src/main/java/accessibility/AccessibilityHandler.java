/*
 * Every message is answered at once with null, whatever its content, so a sender awaiting a reply
 * on this channel always gets one.
 */
package accessibility;

import app.shared.MultiHolder;
import channel.MessageReply;
import messaging.MessageHandler;

/**
 * Handles the Dart side's messages on the accessibility channel. No accessibility bridge is
 * attached to the channel, so each message is acknowledged with an empty answer.
 */
public final class AccessibilityHandler implements MessageHandler {

    public AccessibilityHandler(MultiHolder channel) {
    }

    @Override
    public void onMessage(Object message, MessageReply reply) {
        reply.reply(null);
    }
}

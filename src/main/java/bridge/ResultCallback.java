/*
 * Wraps the Reply through which a billing answer is sent back across the bridge.
 */
package bridge;

/** Where a billing call's answer goes: its reply to the app's other side. */
public final class ResultCallback {
    public final Reply reply;

    public ResultCallback(Reply reply) {
        this.reply = reply;
    }

    /** Sends one message back. */
    public interface Reply {

        void send(ResultMessage message);
    }
}

/*
 * Immutable message sent back over the bridge: a result code and a debug message, plus whatever
 * purchase list the answer includes.
 */
package bridge;

import java.util.List;

/** A billing answer as the app's other side receives it. */
public final class ResultMessage {
    public final int responseCode;
    public final String debugMessage;
    /** The purchases the answer carries. */
    public final List<?> items;

    public ResultMessage(int responseCode, String debugMessage, List<?> items) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.items = items;
    }
}

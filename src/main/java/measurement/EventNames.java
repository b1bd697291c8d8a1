/*
 * Pairs internal event names with public ones by array index, so both arrays must keep the same
 * length and order.
 */
package measurement;

/** Internal event names (SOURCE_NAMES) and the public names at the same index (TARGET_NAMES). */
public final class EventNames {
    public static final String[] SOURCE_NAMES = {"_cmp", "_e", "_f", "_s", "_vs"};
    public static final String[] TARGET_NAMES = {"campaign_details", "user_engagement", "first_open", "session_start", "screen_view"};

    private EventNames() {
    }
}

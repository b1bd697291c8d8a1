/*
 * Guards that throw at once: checkArgument and require throw IllegalArgumentException, require
 * with a message; checkState throws IllegalStateException. The message comes before the condition.
 */
package transforms;

/** Argument and state checks that throw at once. */
public final class Checks {

    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void require(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}

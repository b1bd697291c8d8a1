package mediautil;

import java.util.Objects;

/** Helpers of the media code: clamping and equality. */
public final class MediaUtil {

    private MediaUtil() {
    }

    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

/*
 * Static helpers: the device SDK level read once at class load, a clamp, and equality that accepts
 * nulls.
 */
package mediautil;

import android.os.Build;

import java.util.Objects;

/** Helpers of the media code: the SDK level, clamping and equality. */
public final class MediaUtil {

    public static final int SDK_LEVEL = Build.VERSION.SDK_INT;

    private MediaUtil() {
    }

    public static int constrainValue(int value, int min, int max) {
        // Example: (15, 0, 10) gives 10 and (-3, 0, 10) gives 0; if min exceeds max, min wins.
        return Math.max(min, Math.min(value, max));
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

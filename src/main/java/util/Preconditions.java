/*
 * Guards that return their argument: checkNotNull throws NullPointerException on null, and
 * checkNotEmpty throws IllegalArgumentException on a null or empty string.
 */
package util;

import android.text.TextUtils;

/** Checks on arguments that throw when a check fails. */
public final class Preconditions {

    private Preconditions() {
    }

    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}

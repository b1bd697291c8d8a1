/*
 * Thin wrapper that sends debug messages to Log.d.
 */
package support;

import android.util.Log;

/** Writes debug messages to the Android log. */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}

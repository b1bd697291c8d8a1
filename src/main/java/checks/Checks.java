/*
 * Compares the calling thread's looper with the main one; a thread with no looper counts as not
 * main.
 */
package checks;

import android.os.Looper;

/** Thread checks for work that must not run on the main thread. */
public final class Checks {

    /** True on the main thread, where such work is handed on instead of run. */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

/*
 * Main-thread helpers: checkMainThread throws IllegalStateException on any other thread, and
 * runOnMain queues work on the main looper.
 */
package support;

import android.os.Handler;
import android.os.Looper;

import transforms.Checks;

/** Checks for and posts to the main thread. */
public final class Threads {

    private Threads() {
    }

    public static void checkMainThread() {
        Checks.checkState("Not in application's main thread", Looper.getMainLooper().isCurrentThread());
    }

    /** Posts the task to the main thread, to run after what is already queued there. */
    public static void runOnMain(Runnable task) {
        // A new Handler on each call; post returns at once, even when called on the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }
}

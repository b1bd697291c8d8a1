/*
 * Subclasses put their work in fire(), and schedule() starts the delay.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import app.dispatch2.ActionRunnable;

/**
 * Work that fires once after a delay. The delay runs on the main thread's handler; the task then
 * moves to the host's worker (ActionRunnable kind 25) and fires there.
 */
public abstract class DelayedTask {
    public final ComponentHost host;
    /** When the pending run was scheduled (ms); 0 when none is pending. */
    public volatile long scheduledAt;

    protected DelayedTask(ComponentHost host) {
        this.host = host;
    }

    public abstract void fire();

    public void schedule(long delay) {
        scheduledAt = System.currentTimeMillis();
        // A fresh main-looper Handler per call, so two schedule calls leave two pending runs while
        // scheduledAt keeps only the latest; delay is in milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 25, host), delay);
    }
}

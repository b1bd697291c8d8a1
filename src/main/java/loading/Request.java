/*
 * Runs the owner's work unless canceled and always posts an outcome to the main looper, even when
 * the request was canceled or failed.
 */
package loading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.dispatch2.ActionRunnable;

/** One load run by its owner; its result is posted to the main thread (ActionRunnable kind 8). */
public final class Request implements Runnable {

    public final Owner owner;
    public final AtomicBoolean canceled = new AtomicBoolean();
    /** 0 waiting, 1 running, 3 finished. */
    public volatile int state;

    public Request(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Object result = null;
        // A request canceled before it starts skips the work and posts null.
        if (!canceled.get()) {
            try {
                result = owner.work.call();
            } catch (Exception e) {
                // a failed load delivers null
            }
        }
        // A new Handler is made on each run; posting keeps delivery on the main thread.
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 8, result));
    }
}

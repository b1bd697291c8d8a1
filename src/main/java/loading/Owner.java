/*
 * Runs loads one at a time: load cancels the pending request and parks it in current while it
 * still runs, and drain starts a request only when current is empty.
 */
package loading;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Loads through work on an executor, one request at a time: pending is the request whose result is
 * awaited, current a canceled one still running, which holds back the next until it is done.
 */
public final class Owner {

    public final Callable<Object> work;
    private final Executor executor;
    public Listener listener;
    public Request pending;
    public Request current;
    /** Set once the owner is let go; results are then dropped. */
    public boolean released;

    public Owner(Callable<Object> work, Executor executor, Listener listener) {
        this.work = work;
        this.executor = executor;
        this.listener = listener;
    }

    /** Starts a new load, canceling the pending one. */
    public void load() {
        if (pending != null) {
            pending.canceled.set(true);
            // Calling load twice quickly: R1 is running (state 1) and becomes current; R2 becomes
            // pending but waits in drain until current is cleared.
            if (pending.state == 1 && current == null) {
                current = pending;
            }
        }
        pending = new Request(this);
        drain();
    }

    /** Runs the pending request once no canceled one is still running. */
    public void drain() {
        // Checking state 0 ensures a request is executed at most once.
        if (current == null && pending != null && pending.state == 0) {
            pending.state = 1;
            executor.execute(pending);
        }
    }
}

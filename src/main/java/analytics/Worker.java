/*
 * Runs posted tasks in order on one daemon thread from a single-thread executor. The thread
 * factory stores that thread in a volatile field so other threads can compare against it; the
 * field stays null until the first post makes the executor create the thread.
 */
package analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The runtime's single worker thread; the runtime's state is only touched there. */
public final class Worker extends RuntimeComponent {
    volatile Thread thread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        thread = new Thread(r, "Measurement Worker");
        thread.setDaemon(true);
        return thread;
    });

    public Worker(ComponentHost runtime) {
        super(runtime);
        // It needs no setup, so it counts as initialized at construction.
        initialized = true;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}

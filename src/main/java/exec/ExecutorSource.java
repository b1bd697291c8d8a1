/*
 * Hands out one shared inline executor; a task's exception reaches the caller of execute, because
 * nothing moves the task to another thread.
 */
package exec;

import java.util.concurrent.Executor;

/** Executors shared by the camera surface code. */
public final class ExecutorSource {

    private static final Executor DIRECT = Runnable::run;

    private ExecutorSource() {
    }

    /** Runs each task at once on the calling thread. */
    public static Executor direct() {
        return DIRECT;
    }
}

/*
 * Hands each task to the executor given at construction; threads and ordering are whatever that
 * executor provides.
 */
package telemetry;

import java.util.concurrent.Executor;

/**
 * Runs channel handlers on its executor instead of the thread that delivers the message.
 */
public final class TaskQueue {

    private final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

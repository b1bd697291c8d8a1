/*
 * Adds FutureValue listener support to CompletableFuture for tasks.
 */
package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import completers.Callback;
import listenable.FutureValue;

/** A task's future, completed once by complete, completeExceptionally or cancel. */
public class BaseTask<V> extends CompletableFuture<V> implements FutureValue<V> {

    /** Hears the outcome of the work this task waits on; null drops it. */
    public Callback callback;

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // whenComplete runs this at once when the task is already done, otherwise on the
        // completing thread, which only hands the listener to executor, after success, failure or
        // cancellation alike.
        whenComplete((value, failure) -> executor.execute(listener));
    }
}

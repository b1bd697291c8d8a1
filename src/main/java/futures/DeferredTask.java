/*
 * Ties a task to an input future by registering runner on it at construction.
 */
package futures;

import app.dispatch2.ActionRunnable;
import completers.Callback;
import listenable.FutureValue;

/** A task whose callback hears the input's outcome once the input is done. */
public final class DeferredTask<V> extends BaseTask<V> {

    /** The delivery waiting on the input; cleared once it ran. */
    public Runnable runner;

    public DeferredTask(FutureValue<?> input, Callback callback) {
        // callback must be set first: with a direct executor, an input that is already done runs
        // runner inside this constructor.
        this.callback = callback;
        runner = new ActionRunnable(this, 2, input);
        input.addListener(runner, Runnable::run);
    }
}

/*
 * Wraps CompletableFuture to compose asynchronous steps and to report a future's end to a
 * ValueCallback, each step running on the executor the caller picks.
 */
package futurechain;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.Function;

import app.dispatch2.ActionRunnable;
import futures.ValueCallback;

/** Chains futures and hands their outcome to callbacks. */
public final class FutureChain {

    private FutureChain() {
    }

    /** The future of {@code function} applied on {@code executor} to the input's value; a failed input fails it. */
    public static <I, O> CompletableFuture<O> transformAsync(CompletableFuture<I> input,
            Function<? super I, ? extends CompletionStage<O>> function, Executor executor) {
        // If function throws or returns a failed stage, the returned future fails too; function
        // never runs when input fails.
        return input.thenComposeAsync(function, executor);
    }

    /** Once the future is done, its value or failure reaches the callback on {@code executor}. */
    public static void addCallback(CompletableFuture<?> future, ValueCallback callback, Executor executor) {
        // The lambda ignores value and failure and gives an ActionRunnable of kind 3 the future
        // itself.
        future.whenCompleteAsync((value, failure) -> new ActionRunnable(callback, 3, future).run(), executor);
    }
}

/*
 * Wraps a CompletableFuture; only the first set or setException takes effect and returns true,
 * while later calls return false and leave the outcome unchanged.
 */
package futures;

import java.util.concurrent.CompletableFuture;

/** Completes the future it belongs to, once: with a value or with an error. */
public final class FutureCompleter {

    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}

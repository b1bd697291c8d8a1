/*
 * Reads future results: getValue blocks until the future is done, and getDone first insists the
 * future is finished so its read never blocks.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import listenable.FutureValue;

/** Reads the outcome of futures. */
public final class Futures {

    private Futures() {
    }

    /** The future's value, waiting through interrupts; the interrupt flag is restored afterwards. */
    public static Object getValue(Future<?> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            // Each interrupt is noted and the wait retried, so the call ends only with a value or
            // an exception; failure surfaces as ExecutionException, cancellation as
            // CancellationException.
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            // Runs on every exit, including a thrown ExecutionException.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The value of a future that must already be done. */
    public static Object getDone(FutureValue<?> future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        return getValue(future);
    }
}

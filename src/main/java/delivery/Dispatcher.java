/*
 * Delivers results to one consumer: deliverResult calls it on the current thread, while postResult
 * posts that call to the main looper so the consumer runs there.
 */
package delivery;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import loading.Listener;

/** Hands loaded results to a consumer on the main thread. */
public final class Dispatcher implements Listener {

    private final Consumer<Object> consumer;

    public Dispatcher(Consumer<Object> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void deliverResult(Object result) {
        consumer.accept(result);
    }

    /** Delivers from any thread by posting to the main thread. */
    public void postResult(Object result) {
        // A new Handler is made on each call; results posted in order still run in that order.
        new Handler(Looper.getMainLooper()).post(() -> deliverResult(result));
    }
}

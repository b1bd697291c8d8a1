/*
 * Implementations receive the value untyped and cast it themselves.
 */
package futures;

/** Hears the outcome of a future: its value, or the cause of its failure. */
public interface ValueCallback {

    void onSuccess(Object value);

    void onFailure(Throwable cause);
}

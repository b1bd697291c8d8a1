/*
 * Checked exception that carries only a message, with no cause.
 */
package imaging;

/** A camera operation was dropped before it finished. */
public final class OperationCanceledException extends Exception {

    public OperationCanceledException(String message) {
        super(message);
    }
}

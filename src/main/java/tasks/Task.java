/*
 * Immutable outcome of a task. Success depends only on exception being null, so a null result with
 * no exception still counts as success.
 */
package tasks;

/** A finished task: it succeeded with its result unless it holds an exception. */
public final class Task {

    private final Object result;

    private final Exception exception;

    public Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Object result() {
        return result;
    }

    public Exception exception() {
        return exception;
    }
}

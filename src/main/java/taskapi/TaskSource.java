/*
 * Holds the result of an asynchronous call; each setResult replaces the previous one.
 */
package taskapi;

/** Receives the outcome of an asynchronous call. */
public final class TaskSource {

    public Object result;

    public void setResult(Object result) {
        this.result = result;
    }
}

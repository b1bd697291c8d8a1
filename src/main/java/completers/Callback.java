/*
 * The two outcomes of awaited work: a result on success, or the cause of a failure.
 */
package completers;

/** Hears the outcome of the work a task waits on. */
public interface Callback {

    void onSuccess(Object result);

    void onFailure(Throwable cause);
}

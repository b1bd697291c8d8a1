/*
 * Callback that receives the finished Task.
 */
package tasks;

/** Told when a task completes. */
public interface OnCompleteListener {

    void onComplete(Task task);
}

/*
 * Records its creating thread at construction and throws IllegalStateException when checkOnThread
 * runs on any other thread.
 */
package measurement;

/** The install referrer client's thread check: bound to the thread that created it. */
public final class ReferrerLogger {
    private final Thread thread = Thread.currentThread();

    public void checkOnThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from the referrer thread");
        }
    }
}

package measurement;

/** Logs install referrer answers; bound to the thread that created it. */
public final class ReferrerLogger {
    private final Thread thread = Thread.currentThread();

    public void checkOnThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from the referrer thread");
        }
    }
}

/*
 * Starts at one failure and computes the backoff once, at construction.
 */
package measurement;

/** Failed uploads to one destination and the backoff they earn (ms). */
public final class BatchCounter {
    static final long BASE_BACKOFF = 60_000L;
    static final long MAX_BACKOFF = 6 * 60 * 60_000L;
    public int count = 1;
    public long backoff;

    public BatchCounter(AppManager manager) {
        AppManager.checkInitialized(manager);
        backoff = computeBackoff();
    }

    /** Doubles from BASE_BACKOFF with each failure, up to MAX_BACKOFF. */
    public long computeBackoff() {
        // count 1 gives 60,000; count 3 gives 240,000; count 10 gives min(21,600,000, 30,720,000)
        // = 21,600,000. Capping the shift at 20 keeps the long from overflowing.
        return Math.min(MAX_BACKOFF, BASE_BACKOFF << Math.min(count - 1, 20));
    }
}

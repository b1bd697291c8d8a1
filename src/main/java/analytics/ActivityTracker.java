/*
 * Stamps the session start time from the runtime clock; the tracker counts as initialised once it
 * is constructed, so it needs no separate start step.
 */
package analytics;

/** Tracks the app's measurement session. */
public final class ActivityTracker extends RuntimeComponent {
    public final Session session = new Session();

    public ActivityTracker(ComponentHost runtime) {
        super(runtime);
        initialized = true;
    }

    public final class Session {
        /** When the session started, in ms; 0 before. */
        public long startedAt;

        public void start() {
            startedAt = clock().currentTimeMillis();
        }
    }
}

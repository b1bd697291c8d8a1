/*
 * AnalyticsRuntime implements this; DelayedTask holds one to reach the worker.
 */
package analytics;

/** What a component's scheduled work needs from the runtime that hosts it. */
public interface ComponentHost {

    /** Throws unless the host is in a state where scheduled work may run. */
    void checkState();

    Worker getWorker();
}

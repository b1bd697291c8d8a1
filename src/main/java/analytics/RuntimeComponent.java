/*
 * Base for the runtime's parts: each keeps the host it was built with and reaches the shared
 * context, log, config, prefs, identity and clock by casting that host to AnalyticsRuntime. attach
 * raises the runtime's count of expected components. checkOnWorkerThread compares the calling
 * thread with the worker's thread.
 */
package analytics;

import android.content.Context;

import time.DefaultClock;

/** A part of the measurement runtime, with short paths to the runtime's shared parts. */
public abstract class RuntimeComponent {
    public final ComponentHost runtime;
    /** Set once the component's one-time initialisation has run. */
    public boolean initialized;

    protected RuntimeComponent(ComponentHost runtime) {
        this.runtime = runtime;
    }

    /** Registers the component with the runtime, which then expects it to initialise. */
    public void attach() {
        rt().expectedComponents++;
    }

    /**
     * Every accessor below goes through this cast, so a host of any other type makes each of them
     * throw ClassCastException.
     */
    AnalyticsRuntime rt() {
        return (AnalyticsRuntime) runtime;
    }

    public Context context() {
        return rt().context;
    }

    public AnalyticsLog logger() {
        return rt().log;
    }

    public AnalyticsConfig config() {
        return rt().config;
    }

    public AnalyticsPrefs prefs() {
        return rt().prefs;
    }

    public AppIdentity identity() {
        return rt().identity;
    }

    public DefaultClock clock() {
        return rt().clock;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != runtime.getWorker().thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}

/*
 * Does no work on the calling thread: each call is wrapped in an ActionRunnable and posted to the
 * engine, which runs it later.
 */
package analytics;

import app.dispatch2.ActionRunnable;

/** The measurement service's entry point for calls from apps. */
public final class ServiceBinder {
    public final MeasurementEngine engine;

    public ServiceBinder(MeasurementEngine engine) {
        this.engine = engine;
    }

    /** Sets or clears the property on the engine's thread (ActionRunnable kind 27). */
    public void setUserProperty(UserPropertyUpdate update) {
        // The update is passed on unchanged; whether the property is set or cleared depends only
        // on its value being null.
        engine.post(new ActionRunnable(this, 27, update));
    }
}

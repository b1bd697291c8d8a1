/*
 * Binds a frontend to a task kind, so that when the DelayedTask's delay runs out, fire hands that
 * kind to AnalyticsFrontend.runTask.
 */
package analytics;

/** A frontend job (AnalyticsFrontend.runTask kind) run after a delay. */
public final class ScheduledTask extends DelayedTask {
    private final AnalyticsFrontend frontend;
    private final int kind;

    public ScheduledTask(AnalyticsFrontend frontend, AnalyticsRuntime runtime, int kind) {
        super(runtime);
        this.frontend = frontend;
        this.kind = kind;
    }

    @Override
    public void fire() {
        frontend.runTask(kind);
    }
}

/*
 * Runnable form of a frontend job: whichever thread runs it calls AnalyticsFrontend.runTask with
 * the stored kind, with no delay of its own.
 */
package analytics;

/** A frontend job (AnalyticsFrontend.runTask kind) run at once on the caller's thread. */
public final class WorkerTask implements Runnable {
    private final AnalyticsFrontend frontend;
    private final int kind;

    public WorkerTask(AnalyticsFrontend frontend, int kind) {
        this.frontend = frontend;
        this.kind = kind;
    }

    @Override
    public void run() {
        frontend.runTask(kind);
    }
}

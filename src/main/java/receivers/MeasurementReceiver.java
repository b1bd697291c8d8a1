package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import analytics.AnalyticsRuntime;
import analytics.WorkerTask;

/** Hears that trigger URIs or upload batches are available and hands the work to the runtime. */
public final class MeasurementReceiver extends BroadcastReceiver {
    private final AnalyticsRuntime runtime;

    public MeasurementReceiver(AnalyticsRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.measurement.BATCHES_AVAILABLE".equals(intent.getAction())) {
            runtime.worker.post(() -> runtime.scheduler.schedule(0L));
        } else {
            runtime.worker.post(new WorkerTask(runtime.frontend, 0));
        }
    }
}

/*
 * Picks how uploads are scheduled and schedules them through the JobScheduler. prepareScheduler
 * must run first: until it has looked the service up, getMode reports 1 and schedule has no
 * scheduler to use.
 */
package analytics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;

/** Schedules uploads: mode 2 through the JobScheduler, mode 1 where the device has none. */
public final class UploadScheduler extends RuntimeComponent {
    private JobScheduler jobs;

    public UploadScheduler(ComponentHost runtime) {
        super(runtime);
    }

    public void prepareScheduler() {
        jobs = context().getSystemService(JobScheduler.class);
    }

    public int getMode() {
        return jobs != null ? 2 : 1;
    }

    /** Schedules the upload job to run after the interval (ms). */
    public void schedule(Long interval) {
        String pkg = context().getPackageName();
        // The job id is the hash of a string built from the package name, so each app always gets
        // the same id, and scheduling again replaces the app's earlier upload job instead of
        // adding another.
        jobs.schedule(new JobInfo.Builder(("measurement-upload:" + pkg).hashCode(), new ComponentName(pkg, "com.google.android.gms.measurement.AppMeasurementJobService"))
                .setMinimumLatency(interval).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }
}

/*
 * Reports jobs finished through the job service it wraps; the parameters passed must be the ones
 * that service received for the job.
 */
package measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Ends upload jobs of the app's measurement job service. */
public final class JobServiceHelper {
    private final JobService service;

    public JobServiceHelper(JobService service) {
        this.service = service;
    }

    /** The job is done and needs no reschedule. */
    public void finishJob(JobParameters parameters) {
        service.jobFinished(parameters, false);
    }
}

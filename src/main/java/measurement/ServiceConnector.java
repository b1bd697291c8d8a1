/*
 * Owns the current ServiceClient and the time it was last used, and routes work to the runtime's
 * worker. attach must run before checkInitialized passes. disconnect drops the client, and reset
 * builds a new one: instance ids survive because they sit in ServiceClient's static map, but
 * stored parameters and statuses are lost. fetchAppInstanceId builds its metadata on the caller's
 * thread and leaves filling the reference to the posted task.
 */
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.b1_2;

import java.util.concurrent.atomic.AtomicReference;

import analytics.AnalyticsLog;
import analytics.AnalyticsPrefs;
import analytics.AnalyticsRuntime;
import analytics.AppIdentity;
import analytics.RuntimeComponent;
import app.dispatch.RunnableTask;

/** The runtime's link to the measurement service. Work for the service is submitted to the worker. */
public final class ServiceConnector extends RuntimeComponent {
    /** The connected service, or null while disconnected. */
    public ServiceClient service;
    /** When the service was last used successfully. */
    public long lastUsed;

    public ServiceConnector(AnalyticsRuntime runtime) {
        super(runtime);
    }

    /** Connects at once; the link needs no separate initialisation. */
    @Override
    public void attach() {
        service = new ServiceClient();
        // Set after the client exists, so checkInitialized passes once attach has run.
        initialized = true;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void disconnect() {
        // Leaves initialized and lastUsed untouched; only the client is dropped.
        service = null;
    }

    /** Forgets the last use and connects afresh. */
    public void reset() {
        lastUsed = 0L;
        service = new ServiceClient();
    }

    /** The app's ids as the service needs them; the metadata here carries no more for either flag. */
    public AppMetadata buildMetadata(boolean forUpload) {
        AppIdentity identity = getIdentity();
        return new AppMetadata(identity.getAppId(), identity.getGmpAppId());
    }

    public void submit(Runnable task) {
        // Posting returns at once; the task runs later on the worker, not on the calling thread.
        runtime.getWorker().post(task);
    }

    /** Fills the reference with the app instance id on the worker (RunnableTask case 15) and notifies it. */
    public void fetchAppInstanceId(AtomicReference<String> reference) {
        // The metadata is captured now, so an identity change after this call does not reach this
        // request.
        submit(new RunnableTask(this, reference, buildMetadata(false), 15));
    }

    public void onServiceUsed() {
        lastUsed = clock().currentTimeMillis();
    }

    public AnalyticsPrefs getPreferences() {
        return prefs();
    }

    public AnalyticsLog getLogger() {
        return logger();
    }

    public AppIdentity getIdentity() {
        return identity();
    }

    /** Answers to the app's listeners go out through the connector itself. */
    public ServiceConnector getDispatcher() {
        return this;
    }

    /** Hands the value to the listener in a bundle under "r". */
    public void deliverString(String value, b1_2 listener) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        try {
            listener.a(bundle);
        } catch (RemoteException e) {
            // A failed delivery is only logged; the exception is not rethrown, so the caller
            // carries on.
            getLogger().error.logValue(e, "Error returning string value to wrapper");
        }
    }
}

/*
 * Answers the connector's calls from local maps. App instance ids live in a static map shared by
 * every client, while default parameters and batch statuses belong to one client and are lost when
 * a new client replaces it.
 */
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The measurement service as the connector reaches it. Stand-in for the remote host: it keeps one
 * app instance id per app and what each app sent.
 */
public final class ServiceClient {
    /**
     * Static, so an id survives ServiceConnector.reset building a new client; computeIfAbsent
     * creates at most one id per app.
     */
    private static final Map<String, String> INSTANCE_IDS = new ConcurrentHashMap<>();
    /** Default event parameters received, by app id. */
    public final Map<String, Bundle> defaultParameters = new HashMap<>();
    /** Upload status received, by queued row id. */
    public final Map<Long, Integer> batchStatuses = new HashMap<>();

    public String getAppInstanceId(AppMetadata metadata) throws RemoteException {
        // A random UUID with its dashes removed is 32 hex characters; later calls for the same app
        // id return that same string.
        return INSTANCE_IDS.computeIfAbsent(metadata.appId, appId -> UUID.randomUUID().toString().replace("-", ""));
    }

    public void setDefaultEventParameters(Bundle parameters, AppMetadata metadata) throws RemoteException {
        defaultParameters.put(metadata.appId, parameters);
    }

    public void updateBatchStatus(AppMetadata metadata, QueuedBatchKey key) throws RemoteException {
        // A later status for the same row id replaces the earlier one.
        batchStatuses.put(key.rowId, key.status);
    }
}

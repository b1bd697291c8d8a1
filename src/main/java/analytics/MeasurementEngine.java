/*
 * Runs posted work on one daemon thread and holds each measured app's metadata and user
 * properties. The thread factory records the thread it creates, which lets ensureReady reject
 * calls from any other thread.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import measurement.AppMetadata;

/** The service-side store of measured apps and their user properties, confined to its own thread. */
public final class MeasurementEngine {
    private volatile Thread thread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        thread = new Thread(r, "Measurement Engine");
        thread.setDaemon(true);
        return thread;
    });
    /** The apps measured, by app id. */
    public final Map<String, AppMetadata> apps = new ConcurrentHashMap<>();
    /** User properties per app, by name. */
    public final Map<AppMetadata, Map<String, Object>> properties = new HashMap<>();

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void ensureReady() {
        // Before the first post no thread exists, so every call throws.
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from the engine thread");
        }
    }

    public AppMetadata getAppMetadata(String appId) {
        return apps.get(appId);
    }

    public void setProperty(UserPropertyUpdate update, AppMetadata metadata) {
        // Creates the app's map on first use.
        properties.computeIfAbsent(metadata, m -> new HashMap<>()).put(update.property.getKey(), update.property.getValue());
    }

    public void clearProperty(UserPropertyUpdate update, AppMetadata metadata) {
        // For an app with no map, removal hits a throwaway map and stores nothing.
        properties.getOrDefault(metadata, new HashMap<>()).remove(update.property.getKey());
    }
}

/*
 * Keeps the per-process measurement state in plain HashMaps that components read and write through
 * its methods. Each map is keyed first by app id: store calls create the inner map on demand, and
 * clear calls leave a missing app alone. verifyReady lets components insist on the creating
 * thread, since nothing here synchronizes.
 */
package measurement;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The measurement manager of one process: its components, the per-app data the jobs store, and the
 * backoff counters of failed uploads by upload key. Its work runs on the thread that created it.
 */
public final class AppManager {
    /**
     * Captured when the manager is built; verifyReady compares the caller's thread against it.
     */
    private final Thread thread = Thread.currentThread();
    private final FeatureFlags config = new FeatureFlags();
    private final Logger logger = new Logger();
    public final UploadDatabase uploadDatabase;
    public final ConfigStore configStore = new ConfigStore();
    public final EventFactory eventFactory = new EventFactory();
    public final HashMap<String, BatchCounter> batchCounters = new HashMap<>();
    /** Event entries by app id, then name. */
    public final Map<String, Map<String, Object>> entries = new HashMap<>();
    /** Batch tasks by app id, then name. */
    public final Map<String, Map<String, BatchTask>> tasks = new HashMap<>();
    /** Events handled, by app id, in order. */
    public final Map<String, List<Event>> events = new HashMap<>();

    public AppManager(Context context) {
        // Field initializers have run by now, so UploadDatabase sees every other component set,
        // but uploadDatabase itself is still null during its constructor.
        uploadDatabase = new UploadDatabase(context, this);
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public void verifyReady() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from the manager's thread");
        }
    }

    public FeatureFlags getConfig() {
        return config;
    }

    public Logger getLogger() {
        return logger;
    }

    public void storeEvent(EventTask task, AppMetadata metadata) {
        // Storing a key that is already present for the app replaces its value.
        entries.computeIfAbsent(metadata.appId, id -> new HashMap<>()).put(task.entry.getKey(), task.entry.getValue());
    }

    public void clearEvent(EventTask task, AppMetadata metadata) {
        // getOrDefault with a fresh map makes an unknown app id do nothing, without adding a map.
        entries.getOrDefault(metadata.appId, new HashMap<>()).remove(task.entry.getKey());
    }

    public void storeTask(BatchTask task, AppMetadata metadata) {
        tasks.computeIfAbsent(metadata.appId, id -> new HashMap<>()).put(task.name, task);
    }

    public void clearTask(String name, AppMetadata metadata) {
        tasks.getOrDefault(metadata.appId, new HashMap<>()).remove(name);
    }

    /** Records the event for the app with the given id. */
    public void handleEvent(Event event, String appId) {
        // Duplicates are kept; each call appends to the app's list.
        events.computeIfAbsent(appId, id -> new ArrayList<>()).add(event);
    }
}

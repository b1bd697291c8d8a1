/*
 * Holds the set of enabled flag names; isEnabled is a plain set lookup, so a flag is switched by
 * adding it to or removing it from enabled.
 */
package measurement;

import java.util.HashSet;
import java.util.Set;

/** The manager's feature switches; UPLOAD_QUEUE is on by default. */
public final class FeatureFlags {
    /** Queued batch uploads (upload_queue). */
    public static final String UPLOAD_QUEUE = "upload_queue";
    public final Set<String> enabled = new HashSet<>(Set.of(UPLOAD_QUEUE));

    /** The flags are the same for every app, so appId (null for the global value) picks no override. */
    public boolean isEnabled(String appId, String flag) {
        return enabled.contains(flag);
    }
}

/*
 * Reads and writes one long key, resolving the file through the supplier on each call; get returns
 * 0 both for an unset key and a stored 0.
 */
package analytics;

import android.content.SharedPreferences;

import java.util.function.Supplier;

/** One long value in a SharedPreferences file; 0 when unset. */
public final class LongPreference {
    private final Supplier<SharedPreferences> prefs;
    private final String key;

    public LongPreference(Supplier<SharedPreferences> prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        return prefs.get().getLong(key, 0L);
    }

    public void set(long value) {
        prefs.get().edit().putLong(key, value).apply();
    }
}

/*
 * Writes one boolean key; the supplier is resolved on every write, so the file may be opened after
 * this object is built.
 */
package analytics;

import android.content.SharedPreferences;

import java.util.function.Supplier;

/** One boolean value in a SharedPreferences file. */
public final class BooleanPreference {
    private final Supplier<SharedPreferences> prefs;
    private final String key;

    public BooleanPreference(Supplier<SharedPreferences> prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public void set(boolean value) {
        prefs.get().edit().putBoolean(key, value).apply();
    }
}

package prefs;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.function.Supplier;

/** One string value in a SharedPreferences file; null removes it. */
public final class StringPreference {
    private final Supplier<SharedPreferences> prefs;
    private final String key;

    public StringPreference(Supplier<SharedPreferences> prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public String get() {
        return prefs.get().getString(key, null);
    }

    public void set(String value) {
        prefs.get().edit().putString(key, value).apply();
    }

    /** The value read as a JSON object of strings; empty when unset or malformed. */
    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(String.valueOf(get()));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                bundle.putString(name, json.getString(name));
            }
        } catch (JSONException e) {
            bundle.clear();
        }
        return bundle;
    }
}

/*
 * Holds user properties in their own preferences file, opened by attach, which also marks the
 * store initialised; preferences stays null before that, and reset wipes every property.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/** The runtime's local data: the app's user properties. */
public final class LocalStore extends RuntimeComponent {
    public SharedPreferences preferences;

    public LocalStore(ComponentHost runtime) {
        super(runtime);
    }

    /** Opens the store; it needs no separate initialisation. */
    @Override
    public void attach() {
        preferences = context().getSharedPreferences("measurement_local_store", Context.MODE_PRIVATE);
        initialized = true;
    }

    public void reset() {
        preferences.edit().clear().apply();
    }
}

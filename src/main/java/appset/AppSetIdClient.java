/*
 * Opens the private app_set_id_storage preferences and records when the stored id was last used.
 * ensureInitialized writes the current wall-clock time and turns a failed write into
 * AppSetIdException.
 */
package appset;

import android.content.Context;
import android.content.SharedPreferences;

/** Hands out the app-scoped app set id, kept in the app_set_id_storage preferences. */
public final class AppSetIdClient {
    public final Context context;

    public AppSetIdClient(Context context) {
        this.context = context;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    /** Marks the stored id as used now, which keeps it valid for another 390 days. */
    public static void ensureInitialized(Context context) throws AppSetIdException {
        // commit blocks until the write is done and returns false on failure, which makes the
        // failure visible here; apply would report nothing.
        if (!getPrefs(context).edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }
}

/*
 * Reads measurement settings: the manifest meta-data from the application info, and the debug app
 * from a system property read at construction. Boolean keys come back three-valued, so callers can
 * tell an absent key from false and fall back to their own default.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemProperties;

/** Settings from the app's manifest meta-data, the debug-app system property and the flags. */
public final class AnalyticsConfig {
    final Context context;
    final Bundle metaData;
    /** The package set with `setprop debug.firebase.analytics.app`, or empty. */
    public final String debugApp = SystemProperties.get("debug.firebase.analytics.app", "");

    public AnalyticsConfig(Context context) {
        this.context = context;
        Bundle data = context.getApplicationInfo().metaData;
        // An app without any meta-data gives null here; the empty bundle lets every lookup simply
        // miss.
        this.metaData = data != null ? data : new Bundle();
    }

    public boolean isEnabled(String appId, Flag flag) {
        // The flag's value is unboxed as a Boolean, so the flag must hold one.
        return (Boolean) flag.get(appId);
    }

    /** A manifest boolean, or null when the key is absent. */
    public Boolean getBoolean(String key) {
        return metaData.containsKey(key) ? metaData.getBoolean(key) : null;
    }

    /**
     * A manifest consent default: GRANTED for true, DENIED for false, UNINITIALIZED when absent.
     * `dma` marks the DMA keys, which are read the same way.
     */
    public ConsentStatus getConsent(String key, boolean dma) {
        Boolean value = getBoolean(key);
        return value == null ? ConsentStatus.UNINITIALIZED : value ? ConsentStatus.GRANTED : ConsentStatus.DENIED;
    }

    /** Whether measurement runs inside the services package itself, which needs no app components. */
    public boolean isInternal() {
        return "com.google.android.gms".equals(context.getPackageName());
    }
}

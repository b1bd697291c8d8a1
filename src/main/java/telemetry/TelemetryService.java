/*
 * Bundles the telemetry preferences file, a flag config with all flags off, and a logger. The
 * preferences are opened once, in the constructor. Each service instance creates its own config
 * and logger, so two instances do not share enabled flags.
 */
package telemetry;

import android.content.Context;
import android.content.SharedPreferences;

/** The telemetry service's preferences, flags and logs. */
public final class TelemetryService {

    private final SharedPreferences preferences;

    private final TelemetryConfig config = new TelemetryConfig();

    private final TelemetryLogger logger = new TelemetryLogger();

    public TelemetryService(Context context) {
        preferences = context.getSharedPreferences("telemetry", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public TelemetryConfig getConfig() {
        return config;
    }

    public TelemetryLogger getLogger() {
        return logger;
    }
}

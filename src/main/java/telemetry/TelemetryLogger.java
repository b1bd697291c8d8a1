/*
 * Holds the telemetry service's error log channel at Log.ERROR level.
 */
package telemetry;

import analytics.LogChannel;
import android.util.Log;

/** The telemetry service's log channels. */
public final class TelemetryLogger {

    public final LogChannel errorLog = new LogChannel(Log.ERROR);
}

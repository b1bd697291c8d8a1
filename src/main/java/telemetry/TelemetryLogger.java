package telemetry;

import android.util.Log;

/** The telemetry service's log sinks. */
public final class TelemetryLogger {

    public final LogSink errorLog = new LogSink(Log.ERROR);
}

package telemetry;

import android.util.Log;

/** Writes messages to the system log at one priority, under the tag "Telemetry". */
public final class LogSink {

    private final int priority;

    public LogSink(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "Telemetry", message);
    }

    public void logValue(Object value, String message) {
        log(message + ": " + value);
    }
}

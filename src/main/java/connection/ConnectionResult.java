/*
 * An immutable error code with an optional resolution; isSuccess checks for code 0, and the
 * one-argument constructor leaves the resolution null.
 */
package connection;

import android.app.PendingIntent;

/** The outcome of connecting to a service: 0 is success, any other code an error. */
public final class ConnectionResult {

    public final int errorCode;
    /** Starts what resolves the error, or null. */
    public final PendingIntent resolution;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        // Shows both fields, for example ConnectionResult{errorCode=2, resolution=null}.
        return "ConnectionResult{errorCode=" + errorCode + ", resolution=" + resolution + "}";
    }
}

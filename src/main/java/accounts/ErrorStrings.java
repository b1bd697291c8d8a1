/*
 * Builds the user-facing text for a connection error code, starting with the app's label as read
 * through the package manager.
 */
package accounts;

import android.content.Context;

/** The messages shown for connection errors, naming the app. */
public final class ErrorStrings {

    private ErrorStrings() {
    }

    public static String getErrorString(Context context, int errorCode) {
        String app = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        // Only codes 1, 2 and 18 have their own text; every other code, including unknown ones,
        // gets the enable message.
        switch (errorCode) {
            case 1:
                return app + " won't run without services that are missing from your device.";
            case 2:
                return app + " won't run unless you update its services.";
            case 18:
                return app + " won't run while its services are updating.";
            default:
                return app + " won't work unless you enable its services.";
        }
    }
}

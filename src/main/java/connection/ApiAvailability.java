/*
 * Maps connection error codes to fixing intents and shows an alert for them. showErrorDialog calls
 * resolve first, and only when resolve yields an intent does the dialog get an OK button, which
 * starts that intent through the host with request code 2. The dialog always shows the error's
 * message and reports cancels to the listener.
 */
package connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import accounts.ErrorStrings;
import apiclient.FragmentHost;
import apiclient.ResultListener;

/** Tells which connection errors the user can fix, and shows the dialogs for them. */
public final class ApiAvailability {

    /**
     * The intent that fixes the error: the store page of the services package when it is missing
     * or outdated (1, 2), its settings when disabled (3); null for any other error.
     */
    public Intent resolve(int errorCode, Context context, String tag) {
        if (errorCode == 1 || errorCode == 2) {
            // Codes 1 and 2 share the store page, built from the package name.
            return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Packages.SERVICES));
        }
        return errorCode == 3 ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", Packages.SERVICES, null)) : null;
    }

    /** Shows the error's dialog; its button starts the fix through the host. */
    public void showErrorDialog(Activity activity, FragmentHost host, int errorCode, ResultListener cancelListener) {
        Intent fix = resolve(errorCode, activity, "d");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(ErrorStrings.getErrorString(activity, errorCode));
        if (fix != null) {
            // The intent is captured once, when the dialog is built.
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> host.startActivityForResult(fix, 2));
        }
        showDialog(activity, builder.create(), "GooglePlayServicesErrorDialog", cancelListener);
    }

    /** Shows the dialog; canceling it goes to the listener. */
    public static void showDialog(Activity activity, AlertDialog dialog, String tag, ResultListener cancelListener) {
        // The listener is set before show, so even an early cancel reaches it.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }
}

/*
 * Listens for package broadcasts, and when one names the services package it dismisses the dialog
 * and unregisters itself. context must hold the context the receiver was registered with, or no
 * unregister happens.
 */
package apiclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import connection.Packages;
import dialogs.DialogDismisser;

/** Waits for the services package to be installed, then dismisses the updating dialog. */
public final class PackageReceiver extends BroadcastReceiver {

    private final DialogDismisser dismisser;
    /** The context it is registered with; null once unregistered. */
    public Context context;

    public PackageReceiver(DialogDismisser dismisser) {
        this.dismisser = dismisser;
    }

    @Override
    public void onReceive(Context received, Intent intent) {
        // Package broadcasts carry the package name as the scheme-specific part of their data URI;
        // intents without data are ignored.
        if (intent.getData() != null && Packages.SERVICES.equals(intent.getData().getSchemeSpecificPart())) {
            dismisser.dismiss();
            // Clearing context under the receiver's lock means repeated matching broadcasts
            // unregister at most once, though each one still calls dismiss.
            synchronized (this) {
                if (context != null) {
                    context.unregisterReceiver(this);
                }
                context = null;
            }
        }
    }
}

/*
 * Registers broadcast receivers, choosing the call by platform version.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/** Registers receivers for broadcasts sent by other apps. */
public final class ReceiverRegistrar {

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From TIRAMISU on, the flag form is used; RECEIVER_EXPORTED lets broadcasts from
            // other apps reach the receiver.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            // Older versions take no flag, and receivers registered this way receive broadcasts
            // from other apps.
            context.registerReceiver(receiver, filter);
        }
    }
}

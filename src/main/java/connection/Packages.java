/*
 * Names the required services package and checks its state through the package manager.
 */
package connection;

import android.content.Context;
import android.content.pm.PackageManager;

/** The services package that the connections need. */
public final class Packages {

    public static final String SERVICES = "com.google.android.gms";

    private Packages() {
    }

    /** Whether the services package is installed and enabled. */
    public static boolean isInstalled(Context context) {
        try {
            // A package that is not installed throws NameNotFoundException, which is caught below
            // as false; an installed but disabled package returns its enabled flag, which is
            // false.
            return context.getPackageManager().getApplicationInfo(SERVICES, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

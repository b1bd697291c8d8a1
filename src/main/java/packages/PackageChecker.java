package packages;

import android.content.Context;

/** Facts about the app's package. */
public final class PackageChecker {
    private final Context context;

    private PackageChecker(Context context) {
        this.context = context;
    }

    public static PackageChecker from(Context context) {
        return new PackageChecker(context);
    }

    /** Whether the app runs as an instant app, which cannot declare the usual components. */
    public boolean isInstantApp() {
        return context.getPackageManager().isInstantApp();
    }
}

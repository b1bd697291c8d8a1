/*
 * Answers yes-or-no questions about the app and device for the runtime: permissions, manifest
 * components, trigger support and whether the app id changed since the last start. The component
 * lookups are static and take a Context, so they work without a runtime instance.
 */
package analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/** Checks on the app and the device that the runtime needs. */
public final class AnalyticsUtils extends RuntimeComponent {
    /**
     * Stays 0 until prepareUtils runs.
     */
    private long triggerSupport;

    public AnalyticsUtils(ComponentHost runtime) {
        super(runtime);
    }

    /** Trigger URIs need the ad services of API 33 and later (1 = supported, 0 = not). */
    public void prepareUtils() {
        triggerSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 1L : 0L;
    }

    public long getTriggerSupport() {
        return triggerSupport;
    }

    public boolean isDebugApp(String appId, String debugApp) {
        // An empty or null debug app never matches, even when appId is empty too.
        return !TextUtils.isEmpty(debugApp) && debugApp.equals(appId);
    }

    public boolean hasPermission(String permission) {
        return context().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReceiverEnabled(Context context) {
        return isEnabled(context, "com.google.android.gms.measurement.AppMeasurementReceiver", false);
    }

    public static boolean isServiceEnabled(Context context) {
        return isEnabled(context, "com.google.android.gms.measurement.AppMeasurementService", true);
    }

    private static boolean isEnabled(Context context, String className, boolean service) {
        ComponentName name = new ComponentName(context, className);
        PackageManager pm = context.getPackageManager();
        try {
            ComponentInfo info = service ? pm.getServiceInfo(name, 0) : pm.getReceiverInfo(name, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // A component missing from the manifest counts as disabled.
            return false;
        }
    }

    /**
     * Whether the app id differs from the one stored at the last start. Only a stored id counts:
     * the first start changes nothing. The AdMob ids are compared only when neither GMP id is set.
     */
    public static boolean appIdChanged(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
        // With both GMP ids empty the AdMob ids decide: stored "x" against current "y" is true,
        // while an empty stored id is false.
        if (TextUtils.isEmpty(gmpAppId) && TextUtils.isEmpty(storedGmpAppId)) {
            return !TextUtils.isEmpty(storedAdmobAppId) && !storedAdmobAppId.equals(admobAppId);
        }
        // Otherwise only the GMP ids count: stored "a" against current "b" is true; nothing stored
        // is false, even when a current id is set.
        return !TextUtils.isEmpty(storedGmpAppId) && !storedGmpAppId.equals(gmpAppId);
    }
}

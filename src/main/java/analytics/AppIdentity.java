/*
 * Collects the app's ids for measurement: loadIdentity reads them from the package, the start
 * params, resources and manifest meta-data, and the getters refuse to answer until the component
 * is marked initialised. The cached app instance id moves between memory and preferences:
 * restoreStoredId fills it and refresh stores it.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

/** Who the app is to measurement: package, GMP and AdMob app ids, and its cached app instance id. */
public final class AppIdentity extends RuntimeComponent {
    public long lastChecked;
    /** The app instance id in use, or null. */
    public String cachedId;
    public long version;
    public String admobAppId;
    private String appId;
    private String gmpAppId;

    public AppIdentity(ComponentHost runtime) {
        super(runtime);
    }

    /** Reads the ids: the GMP app id from the start params or the google_app_id string resource. */
    public void loadIdentity() {
        Context context = context();
        appId = context.getPackageName();
        gmpAppId = rt().overrideAppId;
        int res = context.getResources().getIdentifier("google_app_id", "string", appId);
        // The start-param id wins; the resource is read only when that id is empty and
        // getIdentifier found the resource, since it returns 0 when missing.
        if (TextUtils.isEmpty(gmpAppId) && res != 0) {
            gmpAppId = context.getString(res);
        }
        admobAppId = config().metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public String getAppId() {
        checkInitialized();
        return appId;
    }

    public String getGmpAppId() {
        checkInitialized();
        return gmpAppId;
    }

    /** Stores the changed app instance id, so the next start restores it. */
    public void refresh() {
        prefs().storedId.set(cachedId);
    }
}

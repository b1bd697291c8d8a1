/*
 * Immutable bundle that carries the app's version, its optional init parameters and an optional
 * app id override into the measurement runtime at start.
 */
package analytics;

import com.google.android.gms.internal.measurement.i1_2;

/** What the app hands to the measurement runtime at start. */
public final class RuntimeParams {
    public final long version;
    /** The app's init parameters (origin, consent bundle), or null. */
    public final i1_2 initParams;
    /** An app id that replaces the one from resources, or null. */
    public final String appId;

    public RuntimeParams(long version, i1_2 initParams, String appId) {
        this.version = version;
        this.initParams = initParams;
        this.appId = appId;
    }
}

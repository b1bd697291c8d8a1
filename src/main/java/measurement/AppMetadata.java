/*
 * Holds an app id, which AppManager uses as the outer key of its maps, and an optional second id.
 */
package measurement;

/** Identifies the measured app to the measurement service. */
public final class AppMetadata {
    public final String appId;
    /** The app's GMP app id, or null. */
    public final String googleAppId;

    public AppMetadata(String appId, String googleAppId) {
        this.appId = appId;
        this.googleAppId = googleAppId;
    }
}

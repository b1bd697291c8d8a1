/*
 * Owns the measurement preferences file and exposes typed wrappers for the keys kept there. The
 * wrappers take preferences() as a supplier, so they can be built before the file is opened, but
 * any read or write before openPreferences() throws IllegalStateException. Storage consent is
 * stored as a serialised string plus its source number.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.StringPreference;

/** The runtime's preferences file and the values kept in it. */
public final class AnalyticsPrefs extends RuntimeComponent {
    /** The measurement preferences; null until openPreferences(). */
    public SharedPreferences sharedPreferences;
    /** The app instance id from the last service answer. */
    public final StringPreference storedId = new StringPreference(this::preferences, "app_instance_id");
    public final StringPreference featureRollouts = new StringPreference(this::preferences, "feature_rollouts");
    /** Default event parameters as a JSON object. */
    public final StringPreference defaultParams = new StringPreference(this::preferences, "default_event_parameters");
    public final StringPreference consentDiagnostics = new StringPreference(this::preferences, "consent_diagnostics");
    /** The allow_personalized_ads user property, kept with the other user properties. */
    public final StringPreference personalizedAds = new StringPreference(() -> rt().localStore.preferences, "allow_personalized_ads");
    /**
     * Reads 0 until a first-open time is stored.
     */
    public final LongPreference firstOpen = new LongPreference(this::preferences, "first_open_time");
    public final BooleanPreference startupDone = new BooleanPreference(this::preferences, "startup_done");

    public AnalyticsPrefs(ComponentHost runtime) {
        super(runtime);
    }

    public void openPreferences() {
        // Must run before any wrapper or getter here reads or writes the file.
        sharedPreferences = context().getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences preferences() {
        AnalyticsRuntime.ensurePresent(sharedPreferences);
        return sharedPreferences;
    }

    /** The app's default preferences, where a consent management platform keeps its IABTCF_ data. */
    public SharedPreferences sharedPreferences() {
        // Named after the app package plus "_preferences", the file Android uses for an app's
        // default preferences.
        return context().getSharedPreferences(context().getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The stored storage consent; source 100 when none was saved. */
    public ConsentSettings getConsentSettings() {
        SharedPreferences prefs = preferences();
        // A null stored string deserialises to an empty map, so with source 100 every type reads
        // as granted.
        return new ConsentSettings(ConsentSettings.deserialize(prefs.getString("consent_settings", null)), prefs.getInt("consent_source", 100));
    }

    public void setDeferredCollection(boolean deferred) {
        preferences().edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }
}

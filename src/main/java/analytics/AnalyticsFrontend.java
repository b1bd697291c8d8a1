/*
 * Keeps the consent and collection state the app sets and persists it to the measurement
 * preferences through prefs(). Stored consent carries a source number, and the precedence rule in
 * ConsentSettings decides whether a new value replaces it. applyConsent must run before
 * startCollection, which reads the consent it set. Scheduled jobs come back through runTask.
 */
package analytics;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.x5_2;

import consent.ConsentGate;
import measurement.ConsentType;

/** The app-facing side of the runtime: consent, user properties, collection, TCF data. */
public final class AnalyticsFrontend extends RuntimeComponent {
    public final ConsentGate consentGate;
    /** The consent in force, set by applyConsent. */
    public ConsentSettings consent;
    public boolean collecting;
    public ScheduledTask triggerTask;
    public ScheduledTask tcfTask;
    public x5_2 tcfListener;

    public AnalyticsFrontend(ComponentHost runtime) {
        super(runtime);
        consentGate = new ConsentGate(runtime);
        initialized = true;
    }

    /**
     * Stores storage consent. With checkPrecedence it replaces only stored consent whose source
     * ranks the same or lower.
     */
    public void setConsent(ConsentSettings settings, boolean checkPrecedence) {
        SharedPreferences prefs = prefs().preferences();
        // With no stored source the default of 100 lets any source up to 100 through; e.g. a
        // manifest default (-10) replaces stored init-bundle consent (30), but not the reverse.
        if (!checkPrecedence || ConsentSettings.canOverride(settings.source, prefs.getInt("consent_source", 100))) {
            prefs.edit().putString("consent_settings", ConsentSettings.serialize(settings.statuses)).putInt("consent_source", settings.source).apply();
        }
    }

    /** Stores DMA consent, like setConsent. */
    public void setDmaConsent(DmaConsent dma, boolean checkPrecedence) {
        SharedPreferences prefs = prefs().preferences();
        // DmaConsent.parse gives source 100 when nothing is stored, so a first save passes for any
        // source up to 100.
        if (!checkPrecedence || ConsentSettings.canOverride(dma.source, DmaConsent.parse(prefs.getString("dma_consent_settings", null)).source)) {
            prefs.edit().putString("dma_consent_settings", dma.serialize()).apply();
        }
    }

    public void applyConsent(ConsentSettings settings) {
        consent = settings;
    }

    /** Collection runs unless analytics storage is denied. */
    public void startCollection() {
        collecting = consent.isGranted(ConsentType.ANALYTICS_STORAGE);
    }

    public void restoreStoredId(String id) {
        identity().cachedId = id;
    }

    /** Keeps the property's value; origin, validation and time belong to the service's record. */
    public void setUserProperty(String origin, String name, String value, boolean validate, long timestamp) {
        // Writes to the local store's file, so that store must be attached first; only the name
        // and value are kept.
        rt().localStore.preferences.edit().putString(name, value).apply();
    }

    /** Hands the consent management platform's TC string on to the measurement preferences. */
    public void applyTcfData() {
        checkOnWorkerThread();
        // Must run on the worker; when the app's preferences hold no TC string, null is written,
        // which SharedPreferences treats as removing the key.
        prefs().preferences().edit().putString("stored_tcf_param", prefs().sharedPreferences().getString("IABTCF_TCString", null)).apply();
    }

    /** Runs a scheduled job: 2 applies TCF data, any other kind fetches trigger URIs. */
    public void runTask(int kind) {
        if (kind == 2) {
            applyTcfData();
        } else {
            logger().verbose.log("Fetching trigger URIs");
        }
    }
}

/*
 * Carries DMA consent as a status map and source number, parsed from bundles or the stored string
 * and written back by serialize. AnalyticsFrontend.setDmaConsent compares its source with the
 * stored one before saving, and personalizedAdsFrom reads ad_personalization separately, as a
 * three-valued Boolean.
 */
package analytics;

import android.os.Bundle;

import java.util.EnumMap;

import measurement.ConsentType;

/**
 * DMA consent (ad user data) and its source, with the same precedence as ConsentSettings. Kept in
 * preferences as "source;AD_USER_DATA=GRANTED;".
 */
public final class DmaConsent {
    public final EnumMap<ConsentType, ConsentStatus> statuses;
    public final int source;

    /** The region flag and details string are accepted for the caller's form and not kept. */
    public DmaConsent(EnumMap<ConsentType, ConsentStatus> statuses, int source, Boolean dmaRegion, String details) {
        this.statuses = statuses;
        this.source = source;
    }

    public DmaConsent(Boolean adUserData, int source, Boolean dmaRegion, String details) {
        this(new EnumMap<>(ConsentType.class), source, dmaRegion, details);
        if (adUserData != null) {
            // A null choice leaves AD_USER_DATA out of the map.
            statuses.put(ConsentType.AD_USER_DATA, adUserData ? ConsentStatus.GRANTED : ConsentStatus.DENIED);
        }
    }

    /** The stored form back; nothing stored gives source 100. */
    public static DmaConsent parse(String stored) {
        if (stored == null) {
            // The cast picks the Boolean constructor; a bare null would match the first parameter
            // of both constructors.
            return new DmaConsent((Boolean) null, 100, null, null);
        }
        int split = stored.indexOf(';');
        // E.g. "30;AD_USER_DATA=GRANTED;" splits at index 2 into source 30 and the entry map; a
        // string without ';' throws.
        return new DmaConsent(ConsentSettings.deserialize(stored.substring(split + 1)), Integer.parseInt(stored.substring(0, split)), null, null);
    }

    String serialize() {
        return source + ";" + ConsentSettings.serialize(statuses);
    }

    /** Reads ad_user_data ("granted"/"denied") from the bundle. */
    public static DmaConsent fromBundle(int source, Bundle bundle) {
        return new DmaConsent(ConsentSettings.read(bundle, ConsentType.AD_USER_DATA), source, null, null);
    }

    /** ad_personalization from the bundle as allow/deny, or null when absent. */
    public static Boolean personalizedAdsFrom(Bundle bundle) {
        ConsentStatus status = ConsentSettings.parse(bundle.getString("ad_personalization"));
        // Absent or unreadable text gives null; only an exact "granted" gives true.
        return status == ConsentStatus.UNINITIALIZED ? null : status == ConsentStatus.GRANTED;
    }
}

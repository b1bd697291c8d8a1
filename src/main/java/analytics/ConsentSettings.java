/*
 * Models storage consent as a map from consent type to status plus a source number, converted to
 * and from bundles and a preference string. canOverride applies the precedence rule when a new
 * value would replace a stored one.
 */
package analytics;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Locale;

import measurement.ConsentType;

/**
 * Storage consent and the source it came from. A lower source number takes precedence: -10 for
 * manifest defaults, 30 for the init bundle, 100 when none was saved.
 */
public final class ConsentSettings {
    public final EnumMap<ConsentType, ConsentStatus> statuses;
    public final int source;

    public ConsentSettings(EnumMap<ConsentType, ConsentStatus> statuses, int source) {
        this.statuses = statuses;
        this.source = source;
    }

    public ConsentSettings(int source) {
        this(new EnumMap<>(ConsentType.class), source);
    }

    /** Whether consent from newSource may replace consent stored from storedSource. */
    public static boolean canOverride(int newSource, int storedSource) {
        // Equal sources also override; e.g. -10 replaces 30, but 30 does not replace -10.
        return newSource <= storedSource;
    }

    /** Reads ad_storage and analytics_storage ("granted"/"denied") from the bundle. */
    public static ConsentSettings fromBundle(int source, Bundle bundle) {
        return new ConsentSettings(read(bundle, ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE), source);
    }

    static EnumMap<ConsentType, ConsentStatus> read(Bundle bundle, ConsentType... types) {
        EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
        for (ConsentType type : types) {
            // A type absent from the bundle is still put in the map, as UNINITIALIZED.
            statuses.put(type, parse(bundle.getString(key(type))));
        }
        return statuses;
    }

    static String key(ConsentType type) {
        return type.name().toLowerCase(Locale.ROOT);
    }

    static ConsentStatus parse(String value) {
        // Matching is exact: "GRANTED", null or any other text gives UNINITIALIZED.
        return "granted".equals(value) ? ConsentStatus.GRANTED : "denied".equals(value) ? ConsentStatus.DENIED : ConsentStatus.UNINITIALIZED;
    }

    /** Only an explicit denial withholds consent. */
    public boolean isGranted(ConsentType type) {
        // A type missing from the map reads null and so counts as granted.
        return statuses.get(type) != ConsentStatus.DENIED;
    }

    /** The form kept in preferences, e.g. "AD_STORAGE=GRANTED;ANALYTICS_STORAGE=DENIED;". */
    static String serialize(EnumMap<ConsentType, ConsentStatus> statuses) {
        StringBuilder sb = new StringBuilder();
        // EnumMap iterates in enum order, so equal statuses always give the same string.
        statuses.forEach((type, status) -> sb.append(type).append('=').append(status).append(';'));
        return sb.toString();
    }

    static EnumMap<ConsentType, ConsentStatus> deserialize(String value) {
        EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
        // String.split drops trailing empty strings, so the final ';' adds no empty entry; null or
        // empty input gives an empty map.
        for (String part : TextUtils.isEmpty(value) ? new String[0] : value.split(";")) {
            String[] kv = part.split("=");
            // Every entry needs a '=' and valid enum names, otherwise this throws.
            statuses.put(ConsentType.valueOf(kv[0]), ConsentStatus.valueOf(kv[1]));
        }
        return statuses;
    }
}

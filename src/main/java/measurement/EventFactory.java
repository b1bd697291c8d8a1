/*
 * Converts between Bundles and the engine's event form: toMap turns bundles into maps, and toEvent
 * builds an app Event from an engine event.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c_2;

import java.util.HashMap;
import java.util.Map;

/** Converts events to and from the event-editing engine's form. */
public final class EventFactory {

    /** The bundle's values by key; with nested set, inner bundles become maps too. */
    public static HashMap<String, Object> toMap(Bundle bundle, boolean nested) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Without nested, inner Bundles stay as Bundle values; with it, each level recurses.
            map.put(key, nested && value instanceof Bundle ? toMap((Bundle) value, true) : value);
        }
        return map;
    }

    /** An app event from the engine's event (parameters of simple types). */
    public static Event toEvent(c_2 engineEvent) {
        Bundle bundle = new Bundle();
        // Only String, Long or Integer, and Double values are copied; Integer is widened to long,
        // and any other type is dropped.
        for (Map.Entry<String, Object> e : engineEvent.c.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) {
                bundle.putString(e.getKey(), (String) v);
            } else if (v instanceof Long || v instanceof Integer) {
                bundle.putLong(e.getKey(), ((Number) v).longValue());
            } else if (v instanceof Double) {
                bundle.putDouble(e.getKey(), (Double) v);
            }
        }
        // The origin is always set to app.
        return new Event(engineEvent.a, new EventParams(bundle), "app", engineEvent.b);
    }
}

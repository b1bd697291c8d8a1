/*
 * Holds two mutable maps keyed by app id, both empty when created, and adds no logic of its own.
 */
package measurement;

import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.w_2;

import java.util.HashMap;
import java.util.Map;

/** Per app id: the event-editing (EES) config and its loaded engine. */
public final class ConfigStore {
    public final Map<String, e3_2> configs = new HashMap<>();
    public final Map<String, w_2> engines = new HashMap<>();
}

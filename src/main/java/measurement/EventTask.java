/*
 * Packs an event name and its value into one immutable entry that cannot be changed after
 * construction.
 */
package measurement;

import java.util.AbstractMap;
import java.util.Map;

/** An event entry to store for an app; a null value removes it. */
public final class EventTask {
    public final Map.Entry<String, Object> entry;

    public EventTask(String name, Object value) {
        entry = new AbstractMap.SimpleImmutableEntry<>(name, value);
    }
}

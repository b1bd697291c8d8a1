/*
 * Mutable record of one event's evaluation; created starts empty and events are appended to it in
 * order.
 */
package evaluation;

import java.util.ArrayList;
import java.util.List;

/** What one evaluation did to an event: as given, as edited, and the events it created. */
public final class EditRecord<T> {
    public T original;
    public T current;
    public final List<T> created = new ArrayList<>();
}

// Stand-in for the event-editing engine (outside code): renames events and creates events after them, per its rules.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evaluation.EditRecord;

public final class w_2 {
    private final Map<String, String> renames;
    private final Map<String, List<String>> creates;
    /** The last evaluation: the event as given, as edited, and the events created. */
    public final EditRecord<c_2> c = new EditRecord<>();

    public w_2(Map<String, String> renames, Map<String, List<String>> creates) {
        this.renames = renames;
        this.creates = creates;
    }

    /** Evaluates the event; false when no rule names it. */
    public boolean b(c_2 event) throws k0_2 {
        if (event.a == null) {
            throw new k0_2("Event has no name");
        }
        c.original = event;
        c.current = new c_2(renames.getOrDefault(event.a, event.a), event.b, event.c);
        c.created.clear();
        for (String name : creates.getOrDefault(event.a, List.of())) {
            c.created.add(new c_2(name, event.b, new HashMap<>()));
        }
        return renames.containsKey(event.a) || creates.containsKey(event.a);
    }
}

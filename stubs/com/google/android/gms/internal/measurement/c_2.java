// Stand-in for the event-editing engine's event (outside code): a name, b timestamp, c parameters.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Objects;

public final class c_2 {
    public final String a;
    public final long b;
    public final HashMap<String, Object> c;

    public c_2(String a, long b, HashMap<String, Object> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c_2 && a.equals(((c_2) o).a) && b == ((c_2) o).b && c.equals(((c_2) o).c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}

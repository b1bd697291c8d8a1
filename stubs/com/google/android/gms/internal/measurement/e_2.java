// Stand-in for the measurement SDK's script list value (outside code).
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.stream.IntStream;

public final class e_2 implements n_2 {

    private final n_2[] items;

    public e_2(n_2... items) {
        this.items = items;
    }

    /** The indices of the items, in order. */
    public Iterator<Integer> A() {
        return IntStream.range(0, items.length).iterator();
    }

    public n_2 t(int index) {
        return items[index];
    }
}

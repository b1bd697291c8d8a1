/*
 * A fixed list over a cloned array, so later writes to the caller's array do not show; add and set
 * throw UnsupportedOperationException through AbstractList.
 */
package collect;

import java.util.AbstractList;

/** An unmodifiable list holding a copy of the given items. */
public final class ImmutableSeq extends AbstractList<Object> {

    private final Object[] items;

    public ImmutableSeq(Object... items) {
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

// Stand-in for the billing library's array-backed immutable list (outside code); Y is the empty one.
package com.google.android.gms.internal.play_billing;

public final class f0_2<E> extends c0_2<E> {

    public static final f0_2<Object> Y = new f0_2<>(new Object[0]);

    private final Object[] items;

    public f0_2(Object[] items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

// Stand-in for the billing library's array-backed immutable list (outside code); here only its empty instance Y.
package com.google.android.gms.internal.play_billing;

public final class f0_2<E> extends c0_2<E> {

    public static final f0_2<Object> Y = new f0_2<>();

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}

// Stand-in for the billing library's settable future (outside code).
package com.google.android.gms.internal.play_billing;

public final class l1_2<V> extends p1_2<V> {

    public synchronized boolean set(V value) {
        if (isDone()) return false;
        X = value;
        return complete(value);
    }

    public synchronized boolean setException(Throwable failure) {
        if (isDone()) return false;
        X = new g1_2(failure);
        return completeExceptionally(failure);
    }
}

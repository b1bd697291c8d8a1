// Stand-in for the billing library's future base (outside code): X holds the outcome once set, a g1_2 for a failure.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.CompletableFuture;

public abstract class p1_2<V> extends CompletableFuture<V> implements m2_2<V> {

    public volatile Object X;
}

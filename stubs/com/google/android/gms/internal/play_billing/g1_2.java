// Stand-in for the billing library's failed-future state (outside code): a is the failure.
package com.google.android.gms.internal.play_billing;

public final class g1_2 {

    public final Throwable a;

    public g1_2(Throwable a) {
        this.a = a;
    }
}

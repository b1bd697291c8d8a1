// Stand-in for the billing library's list constants (outside code): o0 is the empty list.
package com.google.android.gms.internal.play_billing;

public final class v0_2 {

    public static final c0_2<Object> o0 = f0_2.Y;

    private v0_2() {
    }
}

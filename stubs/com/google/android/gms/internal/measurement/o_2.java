// Stand-in for the measurement SDK's script name (outside code): evaluates to the variable it names.
package com.google.android.gms.internal.measurement;

public final class o_2 implements n_2 {

    public final String value;

    public o_2(String value) {
        this.value = value;
    }
}

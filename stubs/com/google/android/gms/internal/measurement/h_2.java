// Stand-in for the measurement SDK's script return signal (outside code): ends the block it is met in.
package com.google.android.gms.internal.measurement;

public final class h_2 implements n_2 {

    public final n_2 value;

    public h_2(n_2 value) {
        this.value = value;
    }
}

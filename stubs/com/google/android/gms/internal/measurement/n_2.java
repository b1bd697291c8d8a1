// Stand-in for the measurement SDK's script value type (outside code).
package com.google.android.gms.internal.measurement;

public interface n_2 {

    /** The undefined value. */
    n_2 G = new n_2() {
    };
}

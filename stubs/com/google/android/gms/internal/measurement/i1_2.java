// Stand-in for the measurement init parameters (outside code): the caller's origin and consent bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class i1_2 {

    /** The origin of values set from these parameters. */
    public String o0;

    /** Consent and ad settings handed in at start, or null. */
    public Bundle q0;
}

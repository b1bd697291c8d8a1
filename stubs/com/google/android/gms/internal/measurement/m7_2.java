// Stand-in for a measurement SDK type (outside code).
package com.google.android.gms.internal.measurement;

public final class m7_2 {

    /** Flag-readiness hook the upload queue calls with its manager; the stand-in has no flags to load. */
    public static void C(Object caller) {
    }
}

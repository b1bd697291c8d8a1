// Stand-in for the Play services version constants (outside code).
package com.google.android.gms.internal.auth;

public final class m0_2 {

    /** Play services version code that the auth calls are written for. */
    public static final int c = 12451000;
}

// Stand-in for a Play services phenotype flag set (outside code); callers only touch it before reading their own config.
package com.google.android.gms.internal.measurement;

public final class s9_2 {

    public static void a() {
    }
}

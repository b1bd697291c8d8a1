// Stand-in for the measurement SDK's script "internal.platform" module (outside code).
package com.google.android.gms.internal.measurement;

public final class j1_2 implements n_2 {
}

// Stand-in for a measurement service call's argument (outside code); the service only receives it.
package com.google.android.gms.internal.measurement;

public final class c1_2 {
}

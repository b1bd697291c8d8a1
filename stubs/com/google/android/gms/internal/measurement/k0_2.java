// Stand-in for the event-editing engine's evaluation error (outside code).
package com.google.android.gms.internal.measurement;

public final class k0_2 extends Exception {
    public k0_2(String message) {
        super(message);
    }
}

// Stand-in for an app's event-editing config (outside code): p() is its number of rules.
package com.google.android.gms.internal.measurement;

public final class e3_2 {
    private final int rules;

    public e3_2(int rules) {
        this.rules = rules;
    }

    public int p() {
        return rules;
    }
}

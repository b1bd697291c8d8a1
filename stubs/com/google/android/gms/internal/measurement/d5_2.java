// Stand-in for the measurement SDK's script loader (outside code): turns serialized statements into values.
package com.google.android.gms.internal.measurement;

import app.shared.MultiHolder;

public final class d5_2 {

    private d5_2() {
    }

    public static n_2 f(a5_2 statement) {
        if (statement.args != null) {
            n_2[] args = new n_2[statement.args.length];
            for (int i = 0; i < args.length; i++) args[i] = f(statement.args[i]);
            return new q_2(statement.text, args);
        }
        return statement.text != null ? new o_2(statement.text) : new g_2(statement.number);
    }

    /** Counts one more loaded statement in the scope's "runtime.counter". */
    public static void o(MultiHolder scope) {
        scope.putVariable("runtime.counter", new g_2(((g_2) scope.getVariable("runtime.counter")).value + 1));
    }
}

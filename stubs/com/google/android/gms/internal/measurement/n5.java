// Stand-in for the measurement SDK's script runtime (outside code): evaluates statements in a scope chain.
package com.google.android.gms.internal.measurement;

import app.shared.MultiHolder;

import java.util.Map;

public final class n5 {

    public n5(int kind) {
    }

    /** As a node of a description (support.ToStringHelper): its value and the next node. */
    public Object Y;
    public n5 Z;

    public n5(helpers.NodeTag tag) {
    }

    /**
     * Evaluates a value in a scope: a name reads its variable, a statement runs, any other value is
     * its own result.
     */
    public n_2 T(MultiHolder scope, n_2 value) {
        if (value instanceof o_2) return scope.getVariable(((o_2) value).value);
        if (!(value instanceof q_2)) return value;
        String op = ((q_2) value).op;
        n_2[] args = ((q_2) value).args;
        switch (op) {
            case "quote":
                return args[0];
            case "var":
            case "const": {
                String name = ((o_2) args[0]).value;
                n_2 result = T(scope, args[1]);
                scope.putLocalVariable(name, result);
                // A constant's name is listed in the scope's `fourth` map, which later puts skip.
                if (op.equals("const")) ((Map) scope.fourth).put(name, result);
                return n_2.G;
            }
            case "set": {
                n_2 result = T(scope, args[1]);
                scope.putVariable(((o_2) args[0]).value, result);
                return result;
            }
            case "add":
                return new g_2(((g_2) T(scope, args[0])).value + ((g_2) T(scope, args[1])).value);
            case "block":
                return scope.createChildScope().evaluateBlock(new e_2(args));
            case "return":
                return new h_2(T(scope, args[0]));
            case "call":
                return ((qa_2) T(scope, args[0])).a(T(scope, args[1]));
            default:
                throw new IllegalArgumentException("Unknown statement: " + op);
        }
    }
}

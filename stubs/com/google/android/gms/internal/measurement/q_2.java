// Stand-in for the measurement SDK's script statement (outside code): an operation and its operands.
package com.google.android.gms.internal.measurement;

public final class q_2 implements n_2 {

    public final String op;

    public final n_2[] args;

    public q_2(String op, n_2... args) {
        this.op = op;
        this.args = args;
    }
}

// Stand-in for the measurement SDK's serialized script statement (outside code).
package com.google.android.gms.internal.measurement;

public final class a5_2 {

    /** A name, or the operation of a statement. Null for a number. */
    public final String text;

    public final double number;

    /** The operands of a statement, or null. */
    public final a5_2[] args;

    public a5_2(double number) {
        this(null, number, null);
    }

    public a5_2(String name) {
        this(name, 0, null);
    }

    public a5_2(String op, a5_2... args) {
        this(op, 0, args);
    }

    private a5_2(String text, double number, a5_2[] args) {
        this.text = text;
        this.number = number;
        this.args = args;
    }
}

/*
 * Table of identity mappings for enum indices: entry i holds i, so an index below 0 or at count or
 * above throws ArrayIndexOutOfBoundsException when looked up.
 */
package app.dispatch3;

/** Maps the index of an enum value sent by the Dart side to its ordinal. */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    /** The ordinals of an enum with {@code count} values; an index outside them throws. */
    public static int[] values(int count) {
        // For count 3 the table is {0, 1, 2}; a negative count throws NegativeArraySizeException.
        int[] ordinals = new int[count];
        for (int i = 0; i < count; i++) ordinals[i] = i;
        return ordinals;
    }
}

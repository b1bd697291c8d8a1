/*
 * Looks up a value's counterpart in parallel arrays.
 */
package util;

/** String helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The target at the index where value stands in sources, or null when absent. */
    public static String translate(String value, String[] sources, String[] targets) {
        // The first match wins. A null entry in sources throws NullPointerException; a null value
        // finds no match.
        for (int i = 0; i < sources.length; i++) {
            if (sources[i].equals(value)) {
                return targets[i];
            }
        }
        return null;
    }
}

/*
 * Thin formatting helper over String.format.
 */
package util;

/** String helpers. */
public final class Strings {

    private Strings() {
    }

    /** Formats a message; each %s takes the next argument. */
    public static String format(String template, Object... args) {
        // Takes any Formatter spec, not only %s.
        return String.format(template, args);
    }
}

/*
 * Holds shared constants only; the private constructor blocks instantiation.
 */
package accounts;

/** Constants of the account interfaces. */
public final class Utils {

    /** The version of the account interfaces. */
    public static final int version = 1;

    private Utils() {
    }
}

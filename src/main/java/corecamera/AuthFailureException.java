/*
 * A checked exception that carries the refusal message.
 */
package corecamera;

/** The auth service refused to issue a token. */
public final class AuthFailureException extends Exception {

    public AuthFailureException(String message) {
        super(message);
    }
}

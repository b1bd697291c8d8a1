/*
 * Checked exception thrown when the app set id's last-used time cannot be written.
 */
package appset;

/** The app set id could not be stored. */
public final class AppSetIdException extends Exception {

    public AppSetIdException(String message) {
        super(message);
    }
}

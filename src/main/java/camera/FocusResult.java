/*
 * Holds one focus outcome as a boxed Boolean, which may also be null.
 */
package camera;

/** The outcome of a focus and metering action. */
public final class FocusResult {

    public final Boolean focusSuccessful;

    public FocusResult(Boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }
}

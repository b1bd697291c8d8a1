/*
 * Holds the camera control for a precapture, and a State whose aeTriggered flag tells the later
 * capture steps whether the precapture must be undone.
 */
package app.dispatch3;

/** Runs the auto-exposure precapture before a still capture. */
public final class AePreCaptureTask {

    public final CameraControlImpl control;

    public final State state = new State();

    public AePreCaptureTask(CameraControlImpl control) {
        this.control = control;
    }

    public static final class State {

        /** Whether a precapture has been triggered and must be undone after the capture. */
        public boolean aeTriggered;
    }
}

/*
 * Holds the camera control whose torch is turned on for a flash capture.
 */
package app.dispatch3;

/** Turns the torch on for a capture that needs flash. */
public final class TorchTask {

    public final CameraControlImpl control;

    public TorchTask(CameraControlImpl control) {
        this.control = control;
    }
}

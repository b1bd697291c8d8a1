/*
 * Holds the camera control whose capture preparations are undone after a still capture.
 */
package app.dispatch3;

/** Undoes the capture preparations after a still capture. */
public final class PostCaptureTask {

    public final CameraControlImpl control;

    public PostCaptureTask(CameraControlImpl control) {
        this.control = control;
    }
}

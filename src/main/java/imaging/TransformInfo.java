/*
 * Carries one input-to-output mapping in immutable fields stored without checks, for example a
 * 1920x1080 input cropped to a rect, rotated 90 degrees and mirrored.
 */
package imaging;

import android.graphics.Rect;
import android.util.Size;

import corecamera.CameraHandle;

/** How an input maps into an output: the input size, the crop taken, rotation and mirroring. */
public final class TransformInfo {

    public final Size inputSize;

    public final Rect cropRect;

    /** The camera, only when the output applies the camera transform. */
    public final CameraHandle camera;

    /**
     * Stored as given; no range is enforced here.
     */
    public final int rotationDegrees;

    public final boolean mirroring;

    public TransformInfo(Size inputSize, Rect cropRect, CameraHandle camera, int rotationDegrees, boolean mirroring) {
        this.inputSize = inputSize;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}

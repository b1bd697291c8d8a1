package outputs;

import android.graphics.Rect;
import android.util.Size;

/** One output a processor must feed: its crop of the input, size, rotation and mirroring. */
public final class OutConfig {

    public final int targets;

    public final int format;

    public final Rect cropRect;

    public final Size size;

    public final int rotationDegrees;

    public final boolean mirroring;

    /** When set, the output's own crop is the input's crop mapped into this output. */
    public final boolean respectInputCropRect;

    public OutConfig(int targets, int format, Rect cropRect, Size size, int rotationDegrees, boolean mirroring,
            boolean respectInputCropRect) {
        this.targets = targets;
        this.format = format;
        this.cropRect = cropRect;
        this.size = size;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
        this.respectInputCropRect = respectInputCropRect;
    }
}

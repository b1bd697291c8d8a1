package processing;

import android.view.Surface;

import futures.FutureCompleter;
import imaging.TransformInfo;

/** A processed surface output; its close future completes once the consumer closes it. */
public final class SurfaceOutputHolder {

    public FutureCompleter closeCompleter;

    /** The consumer's surface that the processor draws into, in this pixel format. */
    public Surface surface;

    public int format;

    /** How the processor's input maps into this output. */
    public TransformInfo info;
}

/*
 * Receives a downstream node's output: success forwards the output to the FrameProcessor in
 * holder.first, failure only logs a warning.
 */
package imaging;

import android.util.Log;

import app.shared.MultiHolder;
import futures.ValueCallback;
import processing.SurfaceOutputHolder;
import surfaceproc.FrameProcessor;
import surfaceproc.SurfaceLink;

/** Hands an output that became ready to the holder's processor; a failure is logged. */
public final class TaggedFutureCallback implements ValueCallback {

    final MultiHolder holder;

    final SurfaceLink link;

    public TaggedFutureCallback(MultiHolder holder, int kind, SurfaceLink link) {
        this.holder = holder;
        this.link = link;
    }

    /**
     * Both casts throw ClassCastException if holder.first or value has another type.
     */
    @Override
    public void onSuccess(Object value) {
        ((FrameProcessor) holder.first).onOutputSurface((SurfaceOutputHolder) value);
    }

    @Override
    public void onFailure(Throwable cause) {
        // Nothing is rethrown or retried; the log names link.targets.
        Log.w("SurfaceProcessor", "Downstream node failed to provide Surface. Target: " + link.targets, cause);
    }
}

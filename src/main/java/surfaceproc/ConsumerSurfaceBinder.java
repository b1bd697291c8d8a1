/*
 * Turns a consumer's surface into an output holder that carries the binder's format and transform
 * info. The holder is returned in a future that is already complete, so this step can stand where
 * an asynchronous step is expected without waiting.
 */
package surfaceproc;

import android.view.Surface;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import imaging.TransformInfo;
import processing.SurfaceOutputHolder;

/** Turns the surface a consumer provided into the output a processor draws into. */
public final class ConsumerSurfaceBinder implements Function<Surface, CompletableFuture<SurfaceOutputHolder>> {

    final int format;

    final TransformInfo info;

    public ConsumerSurfaceBinder(SurfaceLink link, DeferredSurface surface, int format, TransformInfo info, TransformInfo secondaryInfo) {
        this.format = format;
        this.info = info;
    }

    @Override
    public CompletableFuture<SurfaceOutputHolder> apply(Surface surface) {
        // A new holder on every call, so each surface gets its own output.
        SurfaceOutputHolder output = new SurfaceOutputHolder();
        output.surface = surface;
        output.format = format;
        output.info = info;
        return CompletableFuture.completedFuture(output);
    }
}

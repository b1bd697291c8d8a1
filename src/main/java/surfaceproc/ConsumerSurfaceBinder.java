package surfaceproc;

import android.view.Surface;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import imaging.TransformInfo;
import processing.SurfaceOutputHolder;

/** Turns the surface a consumer provided into the output a processor draws into. */
public final class ConsumerSurfaceBinder implements Function<Surface, CompletableFuture<SurfaceOutputHolder>> {

    final SurfaceLink link;

    final int format;

    final TransformInfo info;

    public ConsumerSurfaceBinder(SurfaceLink link, DeferredSurface surface, int format, TransformInfo info, TransformInfo secondaryInfo) {
        this.link = link;
        this.format = format;
        this.info = info;
    }

    /** A link closed before its consumer's surface arrived fails the output. */
    @Override
    public CompletableFuture<SurfaceOutputHolder> apply(Surface surface) {
        link.checkNotClosed();
        SurfaceOutputHolder output = new SurfaceOutputHolder();
        output.surface = surface;
        output.format = format;
        output.info = info;
        return CompletableFuture.completedFuture(output);
    }
}

/*
 * Holds one stream's geometry and the surface slot its consumer fills. createSurfaceRequest hands
 * out a request whose surface is passed into the slot that was current when the request was made.
 * invalidate swaps in a fresh slot, clears consumerLinked and runs the listeners in the order they
 * were added. close only sets the flag that checkNotClosed tests.
 */
package surfaceproc;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import corecamera.CameraHandle;
import corecamera.StreamSpec;
import transforms.Checks;

/**
 * A stream between a producer and one consumer: its spec, its transform from the sensor and the
 * surface the consumer provides. Invalidating it starts over with a new surface.
 */
public final class SurfaceLink {

    public final int targets;

    public final StreamSpec streamSpec;

    public final Matrix sensorToBufferTransform;

    public final boolean hasCameraTransform;

    public final Rect cropRect;

    public final int rotationDegrees;

    public final boolean mirroring;

    public final List<Runnable> onInvalidatedListeners = new ArrayList<>();

    /**
     * invalidate replaces this rather than resetting it, so anyone holding the old future keeps
     * the old one.
     */
    public DeferredSurface settableSurface = new DeferredSurface();

    public boolean consumerLinked;

    boolean closed;

    public SurfaceLink(int targets, int format, StreamSpec streamSpec, Matrix sensorToBufferTransform, boolean hasCameraTransform,
            Rect cropRect, int rotationDegrees, int targetRotation, boolean mirroring) {
        this.targets = targets;
        this.streamSpec = streamSpec;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.hasCameraTransform = hasCameraTransform;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }

    public void checkNotClosed() {
        Checks.checkState("Link is already closed.", !closed);
    }

    public void addOnInvalidatedListener(Runnable listener) {
        onInvalidatedListeners.add(listener);
    }

    /** A request whose surface, once provided, becomes this link's surface. */
    public DeferredSurface createSurfaceRequest(CameraHandle camera, boolean primary) {
        DeferredSurface request = new DeferredSurface();
        // The method reference binds the settableSurface of this moment, so a request made before
        // an invalidate completes the old future, not the new one.
        request.getSurfaceFuture().thenAccept(settableSurface.getSurfaceFuture()::complete);
        return request;
    }

    /** Drops the surface and the consumer, then runs the listeners, which may link anew. */
    public void invalidate() {
        settableSurface = new DeferredSurface();
        consumerLinked = false;
        // Listeners run after the reset, so one that links anew sees the fresh surface. Adding a
        // listener from inside one throws ConcurrentModificationException.
        for (Runnable listener : onInvalidatedListeners) listener.run();
    }

    public void close() {
        // Does not invalidate or run listeners, and invalidate still runs after close.
        closed = true;
    }
}

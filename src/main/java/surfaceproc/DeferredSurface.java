/*
 * Placeholder for a surface that arrives later: the consumer waits on the future, and the provider
 * completes it.
 */
package surfaceproc;

import android.view.Surface;

import java.util.concurrent.CompletableFuture;

/** A surface that is provided later: its provider completes the future with it. */
public final class DeferredSurface {

    /**
     * Only the first completion counts; later complete calls return false.
     */
    final CompletableFuture<Surface> surfaceFuture = new CompletableFuture<>();

    public CompletableFuture<Surface> getSurfaceFuture() {
        return surfaceFuture;
    }
}

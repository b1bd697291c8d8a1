/*
 * Lazily creates one single-thread executor on first request; synchronized keeps concurrent first
 * callers from creating two, and tasks run one at a time in submission order.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Executors of the camera code. */
public final class CameraExecutors {

    private static Executor shared;

    private CameraExecutors() {
    }

    /** One background thread shared by the camera code. */
    public static synchronized Executor sharedExecutor() {
        if (shared == null) shared = Executors.newSingleThreadExecutor();
        return shared;
    }
}

/*
 * Contract for a processor that is given input-surface requests and output holders, and is
 * released when done.
 */
package surfaceproc;

import processing.SurfaceOutputHolder;

/** Draws frames from an input surface into output surfaces. */
public interface FrameProcessor {

    /** The processor provides its input surface by completing the request's future. */
    void onInputSurface(DeferredSurface request);

    void onOutputSurface(SurfaceOutputHolder output);

    void release();
}

/*
 * Declares the zoom contract between a controller and the capture loop: a ratio is set together
 * with a completer, each outgoing request gets the crop through addRequestOption, and each
 * finished capture is reported back through onCaptureCompleted.
 */
package camerasupport;

import android.graphics.Rect;
import android.hardware.camera2.TotalCaptureResult;

import futures.FutureCompleter;
import requests.RequestOptionsBuilder;

/** Zooms a camera by cropping its sensor; a zoom completes once a capture shows its crop. */
public interface ZoomControl {

    float getMinZoom();

    float getMaxZoom();

    /** Adds the current crop, if any, to the next capture request. */
    void addRequestOption(RequestOptionsBuilder builder);

    Rect getCropSensorRegion();

    void setZoomRatio(float zoomRatio, FutureCompleter completer);

    void resetZoom();

    void onCaptureCompleted(TotalCaptureResult result);
}

/*
 * Holds one plane's buffer and strides. With the usual stride layout, column x of row y sits at y
 * * rowStride + x * pixelStride; rowStride 1920 and pixelStride 2 put column 3 of row 2 at 3846.
 */
package imaging;

import java.nio.ByteBuffer;

/**
 * One plane of an image: its bytes and its row and pixel strides.
 */
public final class ImagePlane {

    private final ByteBuffer buffer;

    private final int rowStride;

    private final int pixelStride;

    public ImagePlane(ByteBuffer buffer, int rowStride, int pixelStride) {
        this.buffer = buffer;
        this.rowStride = rowStride;
        this.pixelStride = pixelStride;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getRowStride() {
        return rowStride;
    }

    public int getPixelStride() {
        return pixelStride;
    }
}

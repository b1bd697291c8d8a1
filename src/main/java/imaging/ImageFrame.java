/*
 * Keeps the plane array as given; getPlanes returns that same array, so changes to it show
 * through.
 */
package imaging;

/**
 * An image as its planes.
 */
public final class ImageFrame {

    private final ImagePlane[] planes;

    public ImageFrame(ImagePlane... planes) {
        this.planes = planes;
    }

    public ImagePlane[] getPlanes() {
        return planes;
    }
}

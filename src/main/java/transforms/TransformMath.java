/*
 * Static helpers for sizes and matrices between crop rects and buffers. Matrices are built through
 * a normalized square centred on the origin, where rotation and mirroring are simple.
 */
package transforms;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

/** Geometry of crops, rotations and mirroring between buffers. */
public final class TransformMath {

    /** Normalized coordinates: (-1, -1) to (1, 1), centred on the origin. */
    public static final RectF NORMALIZED_RECT = new RectF(-1, -1, 1, 1);

    private TransformMath() {
    }

    public static Size rectToSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    /** Width and height swap for 90 and 270 degrees. */
    public static Size rotateSize(int rotationDegrees, Size size) {
        // Example: 270 % 180 is 90, so 640x480 becomes 480x640, while 180 keeps the size. -90 also
        // swaps, since -90 % 180 is -90.
        return rotationDegrees % 180 == 0 ? size : new Size(size.getHeight(), size.getWidth());
    }

    /**
     * Maps {@code source} onto {@code target}: into normalized space, rotated clockwise by
     * {@code rotationDegrees}, mirrored horizontally if asked, then out to {@code target}.
     */
    public static Matrix rectToRect(int rotationDegrees, RectF source, RectF target, boolean mirroring) {
        Matrix matrix = new Matrix();
        // FILL scales each axis separately, so a source of any aspect ratio covers the whole
        // square.
        matrix.setRectToRect(source, NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
        // Rotating about the origin works because the square is centred there.
        matrix.postRotate(rotationDegrees);
        // Applied after the rotation, so x is flipped in the rotated frame.
        if (mirroring) matrix.postScale(-1, 1);
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(NORMALIZED_RECT, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(toTarget);
        return matrix;
    }

    /** True when the ratios agree once each side may be off by one pixel of rounding. */
    public static boolean isAspectRatioMatching(Size a, Size b) {
        // Example: for 640x480 and 641x480, 639/481 ≈ 1.328 ≤ 642/479 ≈ 1.340 and 640/481 ≈ 1.331
        // ≤ 641/479 ≈ 1.338, so they match.
        return minRatio(a) <= maxRatio(b) && minRatio(b) <= maxRatio(a);
    }

    private static float minRatio(Size size) {
        return (size.getWidth() - 1f) / (size.getHeight() + 1f);
    }

    private static float maxRatio(Size size) {
        // A height of 1 makes this infinite, so only the other comparison decides.
        return (size.getWidth() + 1f) / (size.getHeight() - 1f);
    }
}

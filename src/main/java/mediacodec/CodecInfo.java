/*
 * Describes one decoder's MIME type and size limits; isFormatSupported compares only width and
 * height against those limits.
 */
package mediacodec;

import media.Format;

/** A decoder of one MIME type and the largest picture it decodes (0 for audio). */
public final class CodecInfo {

    public final String mimeType;

    public final int maxWidth;

    public final int maxHeight;

    public CodecInfo(String mimeType, int maxWidth, int maxHeight) {
        this.mimeType = mimeType;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** Whether the picture fits into the largest one the codec decodes. */
    public boolean isFormatSupported(Format format, boolean flag) {
        // Both limits are inclusive: a 1920x1080 format fits a 1920x1080 codec, while a width of
        // 1921 does not.
        return format.width <= maxWidth && format.height <= maxHeight;
    }
}

/*
 * Immutable track format: MIME type, optional codecs string and picture size, which CodecInfo
 * compares and CodecUtil matches.
 */
package media;

/** The format of a media track. */
public final class Format {

    public final String sampleMimeType;

    /** The RFC 6381 codecs string, or null. */
    public final String codecs;

    public final int width;

    public final int height;

    public Format(String sampleMimeType, String codecs, int width, int height) {
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
    }
}

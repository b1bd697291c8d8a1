/*
 * Maps a format to the MIME type of a decoder that can play it instead, reading the Dolby Vision
 * profile from the codecs string with a regex.
 */
package mediacodec;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.Format;

/** Helpers for choosing a codec for a format. */
public final class CodecUtil {

    /** The profile prefix of a Dolby Vision codecs string, e.g. "dvhe" in "dvhe.05.06". */
    public static final Pattern CODEC_PATTERN = Pattern.compile("^(dvhe|dvh1|dvav|dva1|dav1)\\.");

    private CodecUtil() {
    }

    /**
     * The MIME type of a decoder that can also play the format: HEVC, AVC or AV1 for Dolby Vision
     * (by its profile), E-AC-3 for E-AC-3 JOC; null otherwise.
     */
    public static String getAlternativeMimeType(Format format) {
        // This check runs before the codecs test, so an E-AC-3 JOC format maps even when codecs is
        // null.
        if ("audio/eac3-joc".equals(format.sampleMimeType)) return "audio/eac3";
        if (!"video/dolby-vision".equals(format.sampleMimeType) || format.codecs == null) return null;
        Matcher matcher = CODEC_PATTERN.matcher(format.codecs);
        if (!matcher.find()) return null;
        String profile = matcher.group(1);
        // For example, "dvhe.05.06" gives video/hevc, "dva1.08.01" gives video/avc and
        // "dav1.10.01" gives video/av01; the match is case-sensitive and anchored at the start.
        return profile.startsWith("dvh") ? "video/hevc" : profile.startsWith("dva") ? "video/avc" : "video/av01";
    }
}

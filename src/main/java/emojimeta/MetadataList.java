/*
 * Holds emoji metadata as two parallel arrays indexed by entry; size counts ids only, so
 * codepoints must be at least as long.
 */
package emojimeta;

/**
 * Emoji metadata of a font: entry {@code i} has the id {@code ids[i]} and the code point sequence
 * {@code codepoints[i]}.
 */
public final class MetadataList {

    public final int[] ids;

    public final int[][] codepoints;

    public MetadataList(int[] ids, int[][] codepoints) {
        this.ids = ids;
        this.codepoints = codepoints;
    }

    public int size() {
        return ids.length;
    }
}

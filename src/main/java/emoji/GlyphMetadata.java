/*
 * Views one entry of a MetadataList without copying it: each getter re-reads repo.first, casts it
 * to MetadataList and indexes it with index, so it sees whatever list the holder has at call time.
 */
package emoji;

import app.shared.MultiHolder;
import emojimeta.MetadataList;

/**
 * Entry {@link #index} of the metadata list that a kind-5 {@link MultiHolder} keeps in {@code first}.
 */
public final class GlyphMetadata {

    public final MultiHolder repo;

    public final int index;

    public GlyphMetadata(MultiHolder repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /**
     * Returns the entry's value from ids, not from codepoints.
     */
    public int getCodepoint() {
        return ((MetadataList) repo.first).ids[index];
    }

    public int getCodepointsLength() {
        return ((MetadataList) repo.first).codepoints[index].length;
    }

    public int getCodepointAt(int i) {
        return ((MetadataList) repo.first).codepoints[index][i];
    }
}

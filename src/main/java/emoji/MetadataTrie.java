/*
 * Builds a trie of code point sequences: put walks or creates one child per code point and stores
 * the metadata on the node its last code point reaches.
 */
package emoji;

import android.util.SparseArray;

/**
 * Trie node keyed by code point. The node reached by a whole sequence holds its metadata in
 * {@link #data}.
 */
public final class MetadataTrie {

    public final SparseArray<MetadataTrie> children;

    public GlyphMetadata data;

    public MetadataTrie(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /** Adds the code points {@code start..end} of the entry below this node. */
    public void put(GlyphMetadata metadata, int start, int end) {
        int codepoint = metadata.getCodepointAt(start);
        MetadataTrie node = children.get(codepoint);
        if (node == null) {
            node = new MetadataTrie(1);
            children.put(codepoint, node);
        }
        // start..end is inclusive: put(m, 0, 2) on A, B, C creates nodes A, B and C and sets C's
        // data to m; a repeated sequence overwrites the earlier data.
        if (end > start) node.put(metadata, start + 1, end);
        else node.data = metadata;
    }
}

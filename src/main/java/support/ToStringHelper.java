/*
 * Formats a class name and a chain of value nodes as "Name{a, b}".
 */
package support;

import com.google.android.gms.internal.measurement.n5;

import helpers.NodeTag;

/** Builds "Name{value, value}": values are nodes linked after tail. */
public final class ToStringHelper {

    private final String className;
    /**
     * A placeholder node with no value; toString skips it and starts at head.Z.
     */
    private final n5 head = new n5((NodeTag) null);
    /** The last node; a new value node is linked after it and becomes the tail. */
    public Object tail = head;

    public ToStringHelper(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(className).append('{');
        for (n5 node = head.Z; node != null; node = node.Z) {
            // The separator is added only when another node follows, so values a and b give
            // "Name{a, b}" and no values give "Name{}".
            out.append(node.Y).append(node.Z != null ? ", " : "");
        }
        return out.append('}').toString();
    }
}

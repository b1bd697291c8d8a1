/*
 * Compares two objects as UrlEntry by priority, lower first; any other type throws
 * ClassCastException.
 */
package camerasupport;

import baseurl.UrlEntry;

import java.util.Comparator;

/** Orders {@link UrlEntry}s by ascending priority; the kind passed in is 3, the only one used. */
public final class PriorityComparator implements Comparator<Object> {

    public PriorityComparator(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        // Integer.compare is used because subtracting two priorities can overflow.
        return Integer.compare(((UrlEntry) a).priority, ((UrlEntry) b).priority);
    }
}

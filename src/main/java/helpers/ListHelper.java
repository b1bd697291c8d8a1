/*
 * Reads a list's ends through raw types; a null element is returned as is.
 */
package helpers;

import java.util.List;

/** Helpers for reading the ends of a list. */
public final class ListHelper {

    private ListHelper() {
    }

    /** The first element, or {@code defaultValue} for an empty list. */
    public static Object firstOrDefault(List list, Object defaultValue) {
        return list.isEmpty() ? defaultValue : list.get(0);
    }

    /** The last element; an empty list throws {@code IndexOutOfBoundsException}. */
    public static Object last(List list) {
        // For [a, b, c], size 3 gives index 2, so c.
        return list.get(list.size() - 1);
    }
}

package collection;

import java.util.Arrays;
import java.util.Objects;

/** A small map kept in two parallel arrays, searched in order; meant for a handful of entries. */
public class CompactMap {

    Object[] keys = new Object[4];

    Object[] values = new Object[4];

    int size;

    public Object getOrDefault(Object key, Object defaultValue) {
        int i = indexOf(key);
        return i < 0 ? defaultValue : values[i];
    }

    /** Returns the value the key had before, or null. */
    public Object put(Object key, Object value) {
        int i = indexOf(key);
        if (i >= 0) {
            Object old = values[i];
            values[i] = value;
            return old;
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size++] = value;
        return null;
    }

    int indexOf(Object key) {
        for (int i = 0; i < size; i++) if (Objects.equals(keys[i], key)) return i;
        return -1;
    }
}

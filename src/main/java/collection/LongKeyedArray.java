package collection;

import android.util.LongSparseArray;

/** Values keyed by long, kept sorted by key. */
public final class LongKeyedArray extends LongSparseArray<Object> {
}

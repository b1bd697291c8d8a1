package collection;

/** Keyed entries kept in a {@link CompactMap}. */
public final class HashedArrayMap extends CompactMap {
}

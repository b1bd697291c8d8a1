package collection;

import java.util.HashMap;

/** A map meant for a handful of entries. */
public class CompactMap extends HashMap<Object, Object> {
}

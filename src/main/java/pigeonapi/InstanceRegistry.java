/*
 * Keeps two maps in step, identifier to object and object (by identity) to identifier, with
 * identifiers taken from a counter that starts at 0 and only counts up.
 */
package pigeonapi;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Gives each host object shared with the Dart side an identifier. Objects are told apart by
 * identity.
 */
public final class InstanceRegistry {

    private final Map<Long, Object> instances = new HashMap<>();

    private final Map<Object, Long> identifiers = new IdentityHashMap<>();

    private long nextIdentifier;

    public Long addHostInstance(Object instance) {
        // Adding the same object again gives it a new identifier and replaces its reverse entry,
        // while the old identifier still maps to it.
        Long identifier = nextIdentifier++;
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
        return identifier;
    }

    public boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    public Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }

    public Object getInstance(Long identifier) {
        return instances.get(identifier);
    }
}

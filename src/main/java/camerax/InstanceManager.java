/*
 * Maps host objects to Dart ids and back. dispatch fills all four maps together and remove clears
 * them together. The strong map keeps an instance alive, so its weak reference is not cleared
 * while the Dart side still uses it. After close, every call throws.
 */
package camerax;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the host objects that the Dart side knows by id. Each instance is held weakly under its
 * id, and strongly until the Dart side lets it go.
 */
public final class InstanceManager {

    /**
     * A WeakHashMap, so this entry alone does not keep an instance alive.
     */
    public final Map<Object, Long> instancesToIds = new WeakHashMap<>();

    public final Map<Long, WeakReference<Object>> weakReferences = new HashMap<>();

    public final Map<Long, Object> strongInstances = new HashMap<>();

    /** The id of each weak reference, to tell which id a cleared reference had. */
    public final Map<WeakReference<Object>, Long> pendingReferences = new HashMap<>();

    private boolean closed;

    /** Takes in an instance under the id the Dart side chose for it. */
    public void dispatch(long identifier, Object instance) {
        ensureOpen();
        instancesToIds.put(instance, identifier);
        WeakReference<Object> reference = new WeakReference<>(instance);
        weakReferences.put(identifier, reference);
        pendingReferences.put(reference, identifier);
        strongInstances.put(identifier, instance);
    }

    public Object getInstance(Long identifier) {
        ensureOpen();
        // An unknown id and a cleared reference both give null.
        WeakReference<Object> reference = weakReferences.get(identifier);
        return reference == null ? null : reference.get();
    }

    /** Forgets the instance under the id entirely. */
    public void remove(Long identifier) {
        ensureOpen();
        // getInstance must run before weakReferences.remove below, since it reads that map; if the
        // two were swapped, the instance would never leave instancesToIds.
        instancesToIds.remove(getInstance(identifier));
        pendingReferences.remove(weakReferences.remove(identifier));
        strongInstances.remove(identifier);
    }

    public void ensureOpen() {
        if (closed) throw new IllegalStateException("Instance manager is closed");
    }

    public void close() {
        closed = true;
    }
}

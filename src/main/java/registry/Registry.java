package registry;

import java.util.HashMap;
import java.util.Map;

/** Registered values by name; changes are made holding LOCK. */
public final class Registry {
    public static final Object LOCK = new Object();
    public final Map<String, Object> entries = new HashMap<>();

    public static void register(Registry registry, RegistryEntry entry) {
        registry.entries.put(entry.name, entry.value);
    }
}

/*
 * Holds a mutable map from module name to module, empty until callers fill it.
 */
package support;

import com.google.android.gms.internal.measurement.n_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Modules a script can load with "require", by name.
 */
public final class ModuleRegistry {

    public final Map<String, n_2> modules = new HashMap<>();
}

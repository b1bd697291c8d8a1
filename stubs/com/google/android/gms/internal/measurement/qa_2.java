// Stand-in for the measurement SDK's script "require" function (outside code): looks modules up by name.
package com.google.android.gms.internal.measurement;

import support.ModuleRegistry;

public final class qa_2 implements n_2 {

    private final ModuleRegistry registry;

    public qa_2(ModuleRegistry registry) {
        this.registry = registry;
    }

    /** Returns the module registered under the name. */
    public n_2 a(n_2 name) {
        n_2 module = registry.modules.get(((o_2) name).value);
        if (module == null) throw new IllegalArgumentException("Unknown module: " + ((o_2) name).value);
        return module;
    }
}

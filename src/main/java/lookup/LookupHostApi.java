/*
 * Answers id lookups by delegating to the InstanceManager it was given.
 */
package lookup;

import camerax.InstanceManager;
import camerax.LookupApi;

/** The host API that finds an instance by its id for the Dart side. */
public final class LookupHostApi implements LookupApi {

    public final InstanceManager instanceManager;

    public LookupHostApi(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    /** The instance under the id, or null when there is none. */
    public Object lookup(Long identifier) {
        // The Long id is passed through unchanged.
        return instanceManager.getInstance(identifier);
    }
}

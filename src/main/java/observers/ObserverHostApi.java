package observers;

import camerax.InstanceManager;

/** The host API of observers the Dart side created. */
public final class ObserverHostApi {

    public final InstanceManager instanceManager;

    public ObserverHostApi(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    /** Drops the observer under the id. */
    public void release(Long identifier) {
        instanceManager.remove(identifier);
    }
}

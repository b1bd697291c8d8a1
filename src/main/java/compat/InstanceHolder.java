package compat;

import camerax.InstanceManager;

public final class InstanceHolder {

    public final InstanceManager instanceManager;

    public InstanceHolder(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}

/*
 * Carries one InstanceManager to the code of a host API call, through a final reference.
 */
package compat;

import camerax.InstanceManager;

/** Holds the instance manager that a host API call works on. */
public final class InstanceHolder {

    public final InstanceManager instanceManager;

    public InstanceHolder(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}

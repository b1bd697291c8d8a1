/*
 * Holds the InstanceManager shared by the web view proxy APIs; it is set once at construction and
 * never replaced.
 */
package webview;

import camerax.InstanceManager;

/** Ties the web view proxy APIs to the instances the Dart side created. */
public final class ProxyRegistrar {

    /** Takes in each instance created for the Dart side, under its id. */
    public final InstanceManager dispatcher;

    public ProxyRegistrar(InstanceManager dispatcher) {
        this.dispatcher = dispatcher;
    }
}

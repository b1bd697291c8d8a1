/*
 * Mutable slot for the app's purchase listener, typed as Object.
 */
package billing;

/** Holds the app's purchase listener (a listeners.PurchaseListener), or null. */
public final class BroadcastManager {
    public Object listener;
}

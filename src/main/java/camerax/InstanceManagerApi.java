/*
 * Gives the Dart-facing host API access to the one InstanceManager it is handed.
 */
package camerax;

/** The host API through which the Dart side manages the instance manager. */
public final class InstanceManagerApi {

    public final InstanceManager instanceManager;

    public InstanceManagerApi(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}

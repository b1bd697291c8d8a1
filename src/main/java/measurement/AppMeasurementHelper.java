/*
 * Bundles a ReferrerLogger and a Logger made with the helper; checkInitialized defers to
 * AppManager and throws for null.
 */
package measurement;

/** The parts of the measurement runtime that the install referrer client uses. */
public final class AppMeasurementHelper {
    public final ReferrerLogger referrerLogger = new ReferrerLogger();
    public final Logger logger = new Logger();

    public static void checkInitialized(Object component) {
        AppManager.checkInitialized(component);
    }
}

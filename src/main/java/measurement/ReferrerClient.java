/*
 * Holds the AppMeasurementHelper it is given; ReferrerRequest pairs this client with a package
 * name.
 */
package measurement;

/** Asks the install referrer service for the app's referrer. */
public final class ReferrerClient {
    public final AppMeasurementHelper helper;

    public ReferrerClient(AppMeasurementHelper helper) {
        this.helper = helper;
    }
}

/*
 * Forwards each event to the manager's handleEvent with the app id taken from the metadata, which
 * must not be null.
 */
package measurement;

/** Processes the app's events through its manager. */
public final class EventProcessor {
    public final AppManager manager;

    public EventProcessor(AppManager manager) {
        this.manager = manager;
    }

    public void processEvent(Event event, AppMetadata metadata) {
        manager.handleEvent(event, metadata.appId);
    }
}

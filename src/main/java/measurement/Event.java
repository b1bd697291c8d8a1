/*
 * Holds an immutable event; toString prints origin, name and the params' bundle, or null when
 * params is null, for example origin=app,name=x,params=null.
 */
package measurement;

/** A measured event: name, parameters, origin ("app", "auto", ...) and time. */
public final class Event {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public Event(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + origin + ",name=" + name + ",params=" + (params == null ? null : params.bundle);
    }
}

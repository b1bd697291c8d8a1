/*
 * The appId argument is ignored, and callers cast the returned Object to the type the flag was
 * built with.
 */
package analytics;

/**
 * A measurement setting that a remote config would deliver per app. No remote config is reached
 * here, so every app reads the default.
 */
public final class Flag {
    private final Object value;

    public Flag(Object value) {
        this.value = value;
    }

    public Object get(String appId) {
        return value;
    }
}

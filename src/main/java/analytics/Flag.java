package analytics;

/**
 * A measurement setting that a remote config would deliver per app. No remote config is reached
 * here, so every app reads the value held, which starts at the default.
 */
public final class Flag {
    public volatile Object value;

    public Flag(Object value) {
        this.value = value;
    }

    public Object get(String appId) {
        return value;
    }
}

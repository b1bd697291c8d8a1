package telemetry;

/** Feature flags of the telemetry service. */
public enum TelemetryFlags {
    /** Persisted bundles keep int and long arrays. */
    BUNDLE_ARRAYS
}

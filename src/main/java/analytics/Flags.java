/*
 * The boxed types differ: batchInterval holds a Long and triggerFetchDelay an Integer, so readers
 * must cast to match; 3_600_000 ms is one hour.
 */
package analytics;

/** The flags the measurement runtime reads. */
public final class Flags {
    public static final Flag batchUploads = new Flag(false);
    /** Upload interval in ms when batching. */
    public static final Flag batchInterval = new Flag(3_600_000L);
    public static final Flag triggerUris = new Flag(true);
    /** Seconds after boot before trigger URIs are fetched; 0 or less fetches at once. */
    public static final Flag triggerFetchDelay = new Flag(30);
}

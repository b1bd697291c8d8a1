/*
 * Holds only the upload key of a queued batch, which UploadDatabase.createBatch fills from the
 * row's upload URI.
 */
package measurement;

/** One queued upload batch read from upload_queue. */
public final class MeasurementBatch {
    /** Failures back off per upload destination, so this is the upload URI. */
    public final String uploadKey;

    public MeasurementBatch(String uploadKey) {
        this.uploadKey = uploadKey;
    }
}

/*
 * Immutable outcome record passed to ServiceClient.updateBatchStatus, which stores only its
 * status, keyed by rowId.
 */
package measurement;

/** The outcome of uploading one queued batch: its row, the upload status and the linked row (0 for none). */
public final class QueuedBatchKey {
    public final long rowId;
    /** 1 when the upload succeeded. */
    public final int status;
    public final long associatedRowId;

    public QueuedBatchKey(long rowId, int status, long associatedRowId) {
        this.rowId = rowId;
        this.status = status;
        this.associatedRowId = associatedRowId;
    }
}

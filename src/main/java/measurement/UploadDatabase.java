/*
 * Opens the measurement database at schema version 1 and creates the upload_queue table on first
 * open; callers reach the table through getDatabase. Rows are removed or have their retry count
 * raised by row id. Config, logger and the readiness check all go through the manager it holds.
 */
package measurement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The manager's SQLite database; upload_queue holds the batches waiting for upload. */
public final class UploadDatabase extends SQLiteOpenHelper {
    private final AppManager manager;

    public UploadDatabase(Context context, AppManager manager) {
        super(context, "measurement.db", null, 1);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // rowId is INTEGER PRIMARY KEY, so it aliases SQLite's rowid, which the delete and update
        // match on; retry_count starts at 0, and headers and associated_row_id may be null.
        db.execSQL("CREATE TABLE upload_queue (rowId INTEGER PRIMARY KEY, app_id TEXT NOT NULL, measurement_batch BLOB NOT NULL,"
                + " upload_uri TEXT NOT NULL, upload_headers TEXT, upload_type INTEGER NOT NULL, retry_count INTEGER NOT NULL DEFAULT 0,"
                + " creation_timestamp INTEGER NOT NULL, associated_row_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public FeatureFlags getConfig() {
        return manager.getConfig();
    }

    public Logger getLogger() {
        return manager.getLogger();
    }

    public void checkOnThread() {
        manager.verifyReady();
    }

    /** Opens the database, creating its tables on first use. */
    public void ensureInitialized() {
        getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public MeasurementBatch createBatch(String appId, long rowId, byte[] data, String uploadUri, String uploadHeaders, int uploadType, int retryCount, long associatedRowId) {
        // Of all the row's values, only the upload URI is kept, as the batch's key.
        return new MeasurementBatch(uploadUri);
    }

    public void removeQueuedBatch(long rowId) {
        // A row id with no row deletes nothing.
        getDatabase().delete("upload_queue", "rowid=?", new String[]{String.valueOf(rowId)});
    }

    public void recordRetry(long rowId) {
        // The increment happens inside SQLite, so no read is needed first; a row id with no row
        // changes nothing.
        getDatabase().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[]{rowId});
    }
}

package app.analytics;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.List;

/**
 * The service side's work on the database: registering apps, moving their rows towards upload,
 * and answering queries.
 */
public final class AppMeasurementImpl {
    public final DatabaseHelper databaseHelper;
    /** The values that the last processApp moved to the upload queue. */
    public List<String> pendingItems;
    public List<String> pendingItemsCopy;

    public AppMeasurementImpl(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public final void ensureReady() {
        this.databaseHelper.initialize();
    }

    public final void registerApp(AppInfo info) {
        ContentValues values = new ContentValues();
        values.put("app_id", info.appId);
        this.databaseHelper.getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public final void prepareApp(AppInfo info) {
        moveRows("raw_events", "queue", info.appId);
    }

    public final void processApp(AppInfo info) {
        this.pendingItems = this.databaseHelper.queryValues("SELECT value FROM queue WHERE app_id=? ORDER BY rowid", info.appId);
        moveRows("queue", "upload_queue", info.appId);
    }

    /** For each key of the params, the app's stored default value of that name, if any. */
    public final Bundle queryWithParams(Bundle params, AppInfo info) {
        Bundle result = new Bundle();
        for (String key : params.keySet()) {
            List<String> values = this.databaseHelper.queryValues("SELECT value FROM default_event_params WHERE app_id=? AND name=?", info.appId, key);
            if (!values.isEmpty()) {
                result.putString(key, values.get(0));
            }
        }
        return result;
    }

    private void moveRows(String from, String to, String appId) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        // Copy and delete together, so that no row is lost or moved twice.
        database.beginTransaction();
        try {
            database.execSQL("INSERT INTO " + to + " SELECT app_id, name, value, version FROM " + from + " WHERE app_id=? ORDER BY rowid", new Object[] {appId});
            database.delete(from, "app_id=?", new String[] {appId});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

package app.analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics database: the apps table, and one table of named, versioned values for each kind
 * of stored data.
 */
public final class DatabaseHelper extends ManagedComponent {
    public static final String[] VALUE_TABLES = {"events", "events_snapshot", "user_attributes",
            "conditional_properties", "raw_events", "raw_events_metadata", "queue", "audience_filter_values",
            "main_event_params", "default_event_params", "trigger_uris", "upload_queue"};

    public SQLiteOpenHelper openHelper;

    public DatabaseHelper(AppServices appServices) {
        super(appServices);
    }

    @Override
    public final boolean onInitialize() {
        this.openHelper = new SQLiteOpenHelper(this.services.getContext(), "app_analytics.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE apps (app_id TEXT PRIMARY KEY)");
                for (String table : VALUE_TABLES) {
                    database.execSQL("CREATE TABLE " + table + " (app_id TEXT NOT NULL, name TEXT, value TEXT, version INTEGER)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
        return false;
    }

    public final SQLiteDatabase getWritableDatabase() {
        checkInitialized();
        return this.openHelper.getWritableDatabase();
    }

    /** The values of the app's events of that name, from the given version on. */
    public final List<String> lookupRecords(String appId, String name, String minimumVersion) {
        return queryValues("SELECT value FROM events WHERE app_id=? AND name=? AND version>=? ORDER BY rowid", appId, name, minimumVersion);
    }

    /** The values of the app's user attributes of that name, from the given version on. */
    public final List<String> lookupEntries(String appId, String name, String minimumVersion) {
        return queryValues("SELECT value FROM user_attributes WHERE app_id=? AND name=? AND version>=? ORDER BY rowid", appId, name, minimumVersion);
    }

    /** The first column of every row that the query returns. */
    public final List<String> queryValues(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = getWritableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}

/*
 * Runs one of two jobs for an app on the measurement implementation: kind 0 passes the app info to
 * processApp, and any other kind resets the app's stored analytics data. The reset copies pending
 * items aside, deletes every row for the app ID from thirteen tables through the database helper,
 * logs the count or the error, and then registers the app again if its info is enabled.
 */
package app.analytics;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import validation.Validator;

public final class ClearAppDataTask implements Runnable {
    public final int kind;
    public final AppInfo appInfo;
    public final ServiceHolder host;

    public ClearAppDataTask(ServiceHolder host, AppInfo appInfo, int kind) {
        this.kind = kind;
        this.host = host;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ServiceHolder holder = this.host;
                holder.impl.ensureReady();
                AppMeasurementImpl impl = holder.impl;
                // The copy is a new list, so later changes to pendingItems do not alter it; a null
                // list leaves pendingItemsCopy as it was.
                if (impl.pendingItems != null) {
                    (impl.pendingItemsCopy = new ArrayList<>()).addAll(impl.pendingItems);
                }
                DatabaseHelper databaseHelper = impl.databaseHelper;
                AppServices.ensureInitialized(databaseHelper);
                AppServices appServices = (AppServices) databaseHelper.services;
                AppInfo info = this.appInfo;
                String appId = info.appId;
                // A null or empty app ID is rejected here, before the database is opened.
                Validator.checkNotNull(appId);
                Validator.checkNotEmpty(appId);
                databaseHelper.checkOnWorkerThread();
                databaseHelper.checkInitialized();
                try {
                    SQLiteDatabase database = databaseHelper.getWritableDatabase();
                    String[] appIdArgs = {appId};
                    // The deletes run left to right in this order and their counts are summed, so
                    // 1 app row plus 40 events plus 2 attributes gives 43; if one throws, the
                    // later ones are skipped and no count is logged.
                    int deleted = database.delete("apps", "app_id=?", appIdArgs) + database.delete("events", "app_id=?", appIdArgs) + database.delete("events_snapshot", "app_id=?", appIdArgs) + database.delete("user_attributes", "app_id=?", appIdArgs) + database.delete("conditional_properties", "app_id=?", appIdArgs) + database.delete("raw_events", "app_id=?", appIdArgs) + database.delete("raw_events_metadata", "app_id=?", appIdArgs) + database.delete("queue", "app_id=?", appIdArgs) + database.delete("audience_filter_values", "app_id=?", appIdArgs) + database.delete("main_event_params", "app_id=?", appIdArgs) + database.delete("default_event_params", "app_id=?", appIdArgs) + database.delete("trigger_uris", "app_id=?", appIdArgs) + database.delete("upload_queue", "app_id=?", appIdArgs);
                    if (deleted > 0) {
                        AppLogger logger = appServices.logger;
                        AppServices.ensureInitialized(logger);
                        logger.verbose.logWithArgs(appId, deleted, "Reset analytics data. app, records");
                    }
                } catch (SQLiteException e) {
                    AppLogger logger = appServices.logger;
                    AppServices.ensureInitialized(logger);
                    logger.error.logWithArgs(AppLogger.safeAppId(appId), e, "Error resetting analytics data. appId, error");
                }
                // This runs after the try, so an enabled app is registered again even when a
                // delete failed.
                if (info.enabled) {
                    impl.registerApp(info);
                }
                return;
            case 0:
                AppMeasurementImpl measurement = this.host.impl;
                measurement.ensureReady();
                measurement.processApp(this.appInfo);
                return;
        }
    }
}

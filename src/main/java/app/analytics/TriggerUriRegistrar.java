/*
 * On the worker thread, reads this app's stored trigger URIs and registers each one with the
 * platform's MeasurementManager. The task runner serves as the executor for the answers. A success
 * deletes that URI's row, so the next pass skips it. A failure logs the error and sets
 * retryPending again.
 */
package app.analytics;

import android.adservices.measurement.MeasurementManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.OutcomeReceiver;

/**
 * Registers the app's stored trigger URIs with the platform's attribution API.
 */
public final class TriggerUriRegistrar extends ManagedComponent {
    /** Set when a registration failed; a resume in the foreground retries. */
    public volatile boolean retryPending;

    public TriggerUriRegistrar(AppServices appServices) {
        super(appServices);
    }

    public final void registerTriggerUris() {
        checkOnWorkerThread();
        AppServices appServices = (AppServices) this.services;
        AppMeasurementImpl impl = appServices.serviceHolder.impl;
        // Initializes the database helper, which AppServices leaves to first use on the worker.
        // Without this, the query below would throw "Not initialized".
        impl.ensureReady();
        String appId = appServices.context.getPackageName();
        // Cleared before any answer arrives, so after the pass it is true only if a registration
        // from this pass failed.
        this.retryPending = false;
        MeasurementManager manager = MeasurementManager.get(appServices.context);
        for (String uri : impl.databaseHelper.queryValues("SELECT value FROM trigger_uris WHERE app_id=?", appId)) {
            // The answer comes back on the worker thread.
            manager.registerTrigger(Uri.parse(uri), appServices.taskRunner::post, new OutcomeReceiver<Object, Exception>() {
                @Override
                public void onResult(Object result) {
                    SQLiteDatabase database = impl.databaseHelper.getWritableDatabase();
                    // Matches on both app id and value, so every stored copy of that URI is
                    // removed.
                    database.delete("trigger_uris", "app_id=? AND value=?", new String[] {appId, uri});
                }

                @Override
                public void onError(Exception error) {
                    appServices.logger.error.logWithArgs(uri, error.getMessage(), "Failed to register trigger URI. uri, error");
                    retryPending = true;
                }
            });
        }
    }
}

/*
 * Tests the analytics service's worker jobs against its database: registering an app, moving an
 * app's rows toward upload, resetting an app's data, answering stored defaults, versioned lookups
 * and the periodic upload. Jobs run on the worker, which is drained before tables are read back
 * through the database helper, so assertions see finished work. Rows stored under other app ids
 * act as controls that a job must leave untouched.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ServiceJobsTest extends AppServicesTest {
    /**
     * Reads the apps table by app_id and every other table by value, so a list's size counts one
     * app's rows.
     */
    private List<String> values(String table, String appId) throws Exception {
        return onWorker(() -> services.serviceHolder.impl.databaseHelper.queryValues("SELECT " + (table.equals("apps") ? "app_id" : "value") + " FROM " + table + " WHERE app_id=?", appId));
    }

    /**
     * Draining the worker after posting makes sure the task has run before the caller asserts.
     */
    private void post(Runnable task) {
        services.taskRunner.post(task);
        idleWorker();
    }

    @Test
    public void registerStoresTheAppsRow() throws Exception {
        post(new UploadTask(services.serviceHolder, new AppInfo("a", true), 0));
        // Registering leaves exactly one apps row for the app.
        assertEquals(1, values("apps", "a").size());
    }

    @Test
    public void prepareAndProcessMoveOnlyTheAppsRows() throws Exception {
        insert("raw_events", "a", "open", "v1", 1);
        insert("raw_events", "a", "open", "v2", 1);
        // The row for "b" is a control that the task must not move.
        insert("raw_events", "b", "open", "other", 1);
        // With a last argument of 1, a's raw events move to upload_queue in insert order and are
        // mirrored into pendingItems.
        post(new UploadTask(services.serviceHolder, new AppInfo("a", true), 1));
        assertEquals(Arrays.asList("v1", "v2"), values("upload_queue", "a"));
        assertEquals(Arrays.asList("v1", "v2"), services.serviceHolder.impl.pendingItems);
        assertTrue(values("raw_events", "a").isEmpty());
        assertTrue(values("queue", "a").isEmpty());
        assertEquals(1, values("raw_events", "b").size());

        insert("queue", "a", "open", "v3", 1);
        insert("raw_events", "a", "open", "v4", 1);
        // With a last argument of 0, only the queue row v3 is appended to upload_queue, and the
        // later raw event v4 stays where it is.
        post(new ClearAppDataTask(services.serviceHolder, new AppInfo("a", true), 0));
        assertEquals(Arrays.asList("v1", "v2", "v3"), values("upload_queue", "a"));
        assertEquals(Arrays.asList("v4"), values("raw_events", "a"));

        // An empty app id is refused.
        assertThrows(IllegalArgumentException.class, new UploadTask(services.serviceHolder, new AppInfo("", true), 1)::run);
    }

    @Test
    public void resetDeletesTheAppsRowsAndRegistersItWhenEnabled() throws Exception {
        // Gives "a" one row in each value table.
        for (String table : DatabaseHelper.VALUE_TABLES) {
            insert(table, "a", "n", "v", 1);
        }
        insert("events", "b", "n", "other", 1);
        insert("events", "", "n", "empty", 1);
        AppMeasurementImpl impl = services.serviceHolder.impl;
        impl.pendingItems = Arrays.asList("p");
        post(new ClearAppDataTask(services.serviceHolder, new AppInfo("a", true), 1));
        assertTrue(logged("Reset analytics data. app, records: a, 12"));
        // Reset copies the pending items into pendingItemsCopy.
        assertEquals(impl.pendingItems, impl.pendingItemsCopy);
        // Because the app is enabled, reset registers it again.
        assertEquals(1, values("apps", "a").size());
        for (String table : DatabaseHelper.VALUE_TABLES) {
            assertTrue(table, values(table, "a").isEmpty());
        }
        assertEquals(1, values("events", "b").size());

        // When the app is disabled, its apps row is removed and not recreated.
        post(new ClearAppDataTask(services.serviceHolder, new AppInfo("a", false), 1));
        assertTrue(values("apps", "a").isEmpty());

        assertThrows(IllegalArgumentException.class, new ClearAppDataTask(services.serviceHolder, new AppInfo("", true), 1)::run);
        // The rejected call leaves the row stored under the empty id in place.
        assertEquals(1, values("events", "").size());
    }

    @Test
    public void bundleQueryAnswersStoredDefaults() throws Exception {
        insert("default_event_params", "a", "currency", "EUR", 1);
        insert("default_event_params", "b", "level", "9", 1);
        Bundle params = new Bundle();
        // Keys are asked for with null values; only those stored for "a" come back, so b's "level"
        // stays absent.
        params.putString("currency", null);
        params.putString("level", null);
        Bundle answer = (Bundle) onWorker(new BundleQueryCallable(services.serviceHolder, new AppInfo("a", true), params, 0));
        assertEquals("EUR", answer.getString("currency"));
        assertFalse(answer.containsKey("level"));
    }

    @Test
    public void lookupsReturnValuesFromTheMinimumVersion() throws Exception {
        // "a" gets versions 1, 3 and 10 of "n"; the other name and app "b" are controls.
        for (String table : new String[] {"events", "user_attributes"}) {
            insert(table, "a", "n", table + "1", 1);
            insert(table, "a", "n", table + "3", 3);
            insert(table, "a", "n", table + "10", 10);
            insert(table, "a", "other", "x", 5);
            insert(table, "b", "n", "y", 5);
        }
        // A minimum of "3" keeps versions 3 and 10; a minimum of "4" drops 3, and the last
        // argument picks the table.
        assertEquals(Arrays.asList("events3", "events10"), onWorker(new QueryCallable(services.serviceHolder, "a", "n", "3", 0)));
        assertEquals(Arrays.asList("user_attributes10"), onWorker(new QueryCallable(services.serviceHolder, "a", "n", "4", 2)));
    }

    @Test
    public void periodicUploadPostsTheAppsUploadAndSchedulesTheNext() throws Exception {
        String appId = services.context.getPackageName();
        insert("raw_events", appId, "open", "v", 1);
        // idleMain runs the scheduled post, then idleWorker runs the upload itself; a nonzero
        // lastPostTime shows the upload was posted.
        services.activityTracker.periodicUploader.scheduleUpload(System.currentTimeMillis(), true);
        idleMain(0);
        idleWorker();
        assertEquals(Arrays.asList("v"), values("upload_queue", appId));
        assertNotEquals(0L, services.activityTracker.periodicUploader.upload.lastPostTime);
    }
}

/*
 * Before each test, starts a real AppServices on Robolectric's application and drains the worker
 * looper, so startup work such as trigger URI registration has already run. After each test, the
 * worker thread is quit. The helpers drive Robolectric's paused loopers by hand, run code on the
 * worker, and search the library's log output.
 */
package app.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the library on the Robolectric application, as an app does, and drives its loopers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppServicesTest {
    protected AppServices services;

    @Before
    public void start() {
        services = new AppServices(RuntimeEnvironment.getApplication());
        idleWorker();
    }

    @After
    public void stop() {
        services.taskRunner.thread.quitSafely();
    }

    protected void idleWorker() {
        shadowOf(services.taskRunner.thread.getLooper()).idle();
    }

    protected void idleMain(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Main-thread delayed posts hand their work to the worker, so the worker is drained after
        // the main clock advances.
        idleWorker();
    }

    /**
     * Runs the call on the worker, where the library also uses the database, and returns its
     * result. Because the looper has already run the task, get does not wait; a failure in the
     * call comes back wrapped in ExecutionException.
     */
    protected <T> T onWorker(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        services.taskRunner.post(task);
        idleWorker();
        return task.get();
    }

    protected void insert(String table, String appId, String name, String value, int version) throws Exception {
        ContentValues row = new ContentValues();
        row.put("app_id", appId);
        row.put("name", name);
        row.put("value", value);
        row.put("version", version);
        onWorker(() -> services.serviceHolder.impl.databaseHelper.getWritableDatabase().insert(table, null, row));
    }

    protected boolean logged(String text) {
        // Matches part of any message under the library's tag, so a test can check a message
        // without knowing its argument values.
        return ShadowLog.getLogsForTag(AppLogger.TAG).stream().anyMatch(item -> item.msg.contains(text));
    }
}

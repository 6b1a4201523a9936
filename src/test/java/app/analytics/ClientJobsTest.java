/*
 * Drives the activity tracker through Robolectric activity lifecycles and direct
 * ActivityLifecycleTask posts. It checks the engagement timer, the stored activity flag, the
 * background state, upload scheduling, the two-second session timeout and trigger URI retries
 * against the config flags. It also checks that a delayed post is replaced or cancelled, the
 * LocaleTimeInfo values, and the worker-thread check.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import timer.TimerState;

public class ClientJobsTest extends AppServicesTest {
    private ActivityTracker tracker;
    private TimerState timer;

    @Before
    public void findTimer() {
        tracker = services.activityTracker;
        timer = tracker.timerState;
    }

    private void setConfig(String key, boolean on) {
        // commit writes synchronously, so the flag is already in place when the worker's next task
        // reads it.
        services.context.getSharedPreferences(AppConfig.PREFERENCES_NAME, 0).edit().putBoolean(key, on).commit();
    }

    @Test
    public void resumeRestartsTimerClearsStateAndSchedulesUpload() {
        setConfig(AppConfig.SESSION_TRACKING, true);
        services.preferences.activityFlag.set(true);
        tracker.inBackground = true;
        // -1 is never a real elapsed time, so seeing resumedAt afterwards proves the resume set
        // both values.
        timer.startMillis = timer.lastMillis = -1;
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start();
        // Robolectric's clock does not move by itself, so the resume callback reads this same
        // time.
        long resumedAt = SystemClock.elapsedRealtime();
        activity.resume();
        idleWorker();
        assertEquals(resumedAt, timer.startMillis);
        assertEquals(resumedAt, timer.lastMillis);
        assertFalse(services.preferences.activityFlag.get());
        assertFalse(tracker.inBackground);
        assertNotEquals(0L, tracker.periodicUploader.upload.lastPostTime);
    }

    /**
     * Reports whether a resume stamped 42 restarted the timer; 42 cannot be confused with the -1
     * set beforehand.
     */
    private boolean resumeRestartsTimer(boolean flag, boolean background, boolean stored) {
        setConfig(FlagDefinitions.resumeTimerFlag, flag);
        tracker.inBackground = background;
        services.preferences.activityFlag.set(stored);
        timer.startMillis = -1;
        services.taskRunner.post(new ActivityLifecycleTask(tracker, 42, 0));
        idleWorker();
        return timer.startMillis == 42;
    }

    @Test
    public void resumeRestartRuleFollowsTheFlag() {
        // The expected rule: with the flag off, a resume restarts the timer only when the stored
        // activity flag is set; with the flag on, only when inBackground is set.
        assertFalse(resumeRestartsTimer(false, true, false));
        assertTrue(resumeRestartsTimer(false, false, true));
        assertTrue(resumeRestartsTimer(true, true, false));
        assertFalse(resumeRestartsTimer(true, false, true));
    }

    @Test
    public void pauseTimesOutSessionAfterTwoSeconds() {
        setConfig(AppConfig.SESSION_TRACKING, true);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        idleWorker();
        // Arms the engagement timer for a minute, so the zero lastPostTime after the pause shows
        // that the pause cancelled it.
        timer.task.schedule(60_000);
        activity.pause();
        idleWorker();
        assertEquals(0L, timer.task.lastPostTime);
        // After 1,999 ms the session has not timed out; one more millisecond reaches 2,000 ms and
        // it has.
        idleMain(1999);
        assertFalse(tracker.inBackground);
        idleMain(1);
        assertTrue(tracker.inBackground);
        assertTrue(services.preferences.activityFlag.get());
    }

    @Test
    public void resumeWithinTimeoutDropsIt() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause();
        idleWorker();
        idleMain(1000);
        activity.resume();
        idleWorker();
        // The resume came 1,000 ms into the 2,000 ms timeout; another 5,000 ms passes the old
        // deadline, and the timeout is expected never to fire.
        idleMain(5000);
        assertFalse(tracker.inBackground);
        assertFalse(services.preferences.activityFlag.get());
    }

    @Test
    public void resumeRetriesTriggerRegistrationOnlyWithTheFlag() throws Exception {
        // The test expects registering this URI to fail here, logging an error and setting
        // retryPending again.
        insert("trigger_uris", services.context.getPackageName(), null, "https://localhost/trigger", 0);
        TriggerUriRegistrar registrar = services.triggerUriRegistrar;
        registrar.retryPending = true;
        // With the retry flag off, a pending retry is expected to log nothing on resume.
        services.taskRunner.post(new ActivityLifecycleTask(tracker, 1, 0));
        idleWorker();
        assertFalse(logged("Retrying"));

        setConfig(FlagDefinitions.triggerUriRetryFlag, true);
        services.taskRunner.post(new ActivityLifecycleTask(tracker, 2, 0));
        idleWorker();
        // The looper is drained a second time for the work the first pass posts, including the
        // registration answer.
        idleWorker();
        assertTrue(logged("Retrying trigger URI registration in foreground"));
        assertTrue(logged("Failed to register trigger URI"));
        assertTrue(registrar.retryPending);
    }

    @Test
    public void delayedPostRunsReplacesAndCancels() {
        DelayedTask task = timer.task;
        timer.lastMillis = -1;
        task.schedule(100);
        task.schedule(300);
        // The post scheduled for 300 ms replaced the one for 100 ms: nothing has run at 100 ms,
        // and the task has run by 300 ms.
        idleMain(100);
        assertEquals(-1, timer.lastMillis);
        idleMain(200);
        assertEquals(SystemClock.elapsedRealtime(), timer.lastMillis);
        assertTrue(logged("Recorded engagement time"));

        timer.lastMillis = -1;
        task.schedule(100);
        task.cancel();
        idleMain(200);
        task.schedule(100);
        // After a pending 100 ms post, a delay of -1 is expected to drop that post and schedule
        // nothing, so 200 ms later nothing has run.
        task.schedule(-1);
        idleMain(200);
        assertEquals(-1, timer.lastMillis);
    }

    @Test
    public void localeTimeInfoGivesOffsetAndTag() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // Asia/Kolkata is UTC+5:30 with no daylight saving time, so the offset is 330 minutes
            // on any date.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            Locale.setDefault(Locale.US);
            LocaleTimeInfo info = new LocaleTimeInfo(services);
            assertThrows(IllegalStateException.class, info::getOffsetMinutes);
            assertThrows(IllegalStateException.class, info::getLocaleTag);
            info.initialize();
            assertEquals(330, info.getOffsetMinutes());
            assertEquals("en-us", info.getLocaleTag());
            Locale.setDefault(Locale.ENGLISH);
            // Called directly because initialize does nothing once the component is initialized.
            // Locale.ENGLISH has no country, so the expected tag is "en-".
            info.onInitialize();
            assertEquals("en-", info.getLocaleTag());
        } finally {
            // Restores the JVM-wide defaults so later tests keep their own time zone and locale.
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void workerOnlyCallsRefuseOtherThreads() {
        // The test thread is not the worker HandlerThread, so the check throws.
        assertThrows(IllegalStateException.class, tracker::checkOnWorkerThread);
    }
}

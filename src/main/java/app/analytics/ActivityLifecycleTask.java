/*
 * Runs one activity lifecycle event on the worker thread, stamped with the time given at
 * construction: kind 0 handles a resume, and every other kind a pause. A pause logs, posts a
 * SessionTimeoutTask on the tracker's handler 2000 ms later, keeps it in the SessionTimer, and may
 * cancel the TimerState task. A resume may restart that timer at the resume time, removes the kept
 * timeout task, clears the background markers, can retry trigger URI registration and asks the
 * periodic uploader to schedule. Both paths first check that they are on the worker thread and
 * that the tracker is initialized.
 */
package app.analytics;

import measurement.PeriodicUploader;
import measurement.SessionTimer;
import timer.TimerState;

public final class ActivityLifecycleTask implements Runnable {
    public final int kind;
    public final ActivityTracker owner;
    public final long time;

    public ActivityLifecycleTask(ActivityTracker owner, long time, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ActivityTracker pausedTracker = this.owner;
                pausedTracker.checkOnWorkerThread();
                pausedTracker.checkInitialized();
                AppServices appServices = (AppServices) pausedTracker.services;
                AppLogger logger = appServices.logger;
                AppServices.ensureInitialized(logger);
                long pausedTime = this.time;
                logger.verbose.logWithArg(Long.valueOf(pausedTime), "Activity paused, time");
                SessionTimer sessionTimer = pausedTracker.sessionTimer;
                ActivityTracker activityTracker = (ActivityTracker) sessionTimer.tracker;
                ((AppServices) activityTracker.services).clock.getClass();
                // The wall-clock time of posting goes in as the second argument and the pause time
                // as the third.
                SessionTimeoutTask sessionTimeoutTask = new SessionTimeoutTask(sessionTimer, System.currentTimeMillis(), pausedTime);
                // Keeping the task lets a later resume find and remove it, so a resume within 2000
                // ms of the pause stops it from ever running.
                sessionTimer.pendingTask = sessionTimeoutTask;
                activityTracker.handler.postDelayed(sessionTimeoutTask, 2000L);
                if (appServices.config.isSessionTrackingEnabled()) {
                    pausedTracker.timerState.task.cancel();
                }
                break;
            case 0:
                ActivityTracker resumedTracker = this.owner;
                resumedTracker.checkOnWorkerThread();
                resumedTracker.checkInitialized();
                AppServices appServices2 = (AppServices) resumedTracker.services;
                AppLogger logger2 = appServices2.logger;
                AppServices.ensureInitialized(logger2);
                long resumedTime = this.time;
                logger2.verbose.logWithArg(Long.valueOf(resumedTime), "Activity resumed, time");
                boolean flagEnabled = appServices2.config.isFlagEnabled(null, FlagDefinitions.resumeTimerFlag);
                TimerState timerState = resumedTracker.timerState;
                if (flagEnabled) {
                    // With the flag on, the timer restarts only if session tracking is enabled or
                    // the tracker is marked as in background; a resume at time 5000 while in
                    // background sets startMillis and lastMillis both to 5000.
                    if (appServices2.config.isSessionTrackingEnabled() || resumedTracker.inBackground) {
                        timerState.owner.checkOnWorkerThread();
                        timerState.task.cancel();
                        timerState.startMillis = resumedTime;
                        timerState.lastMillis = resumedTime;
                    }
                } else {
                    boolean reset = appServices2.config.isSessionTrackingEnabled();
                    // Without the flag, the stored activity preference decides, and it is read
                    // only when session tracking is off.
                    if (!reset) {
                        AppPreferences preferences = appServices2.preferences;
                        AppServices.ensureInitialized(preferences);
                        reset = preferences.activityFlag.get();
                    }
                    if (reset) {
                        timerState.owner.checkOnWorkerThread();
                        timerState.task.cancel();
                        timerState.startMillis = resumedTime;
                        timerState.lastMillis = resumedTime;
                    }
                }
                SessionTimer sessionTimer2 = resumedTracker.sessionTimer;
                ActivityTracker tracker = (ActivityTracker) sessionTimer2.tracker;
                tracker.checkOnWorkerThread();
                // Removing the posted timeout cancels a pause that ended within its delay; with no
                // kept task nothing is removed.
                Runnable sessionTimeoutTask2 = sessionTimer2.pendingTask;
                if (sessionTimeoutTask2 != null) {
                    tracker.handler.removeCallbacks(sessionTimeoutTask2);
                }
                AppServices appServices3 = (AppServices) tracker.services;
                AppPreferences preferences3 = appServices3.preferences;
                AppServices.ensureInitialized(preferences3);
                // Both markers are cleared only after the timer decision above has read them, so
                // moving these steps earlier would change that decision.
                preferences3.activityFlag.set(false);
                tracker.checkOnWorkerThread();
                tracker.inBackground = false;
                if (appServices3.config.isFlagEnabled(null, FlagDefinitions.triggerUriRetryFlag)) {
                    TriggerUriRegistrar registrar = appServices3.triggerUriRegistrar;
                    AppServices.ensureInitialized(registrar);
                    // Registration is retried only when the flag is on and the registrar reports a
                    // pending retry.
                    if (registrar.retryPending) {
                        AppLogger logger3 = appServices3.logger;
                        AppServices.ensureInitialized(logger3);
                        logger3.verbose.log("Retrying trigger URI registration in foreground");
                        AppServices.ensureInitialized(registrar);
                        registrar.registerTriggerUris();
                    }
                }
                PeriodicUploader periodicUploader = resumedTracker.periodicUploader;
                ManagedComponent tracker2 = periodicUploader.tracker;
                tracker2.checkOnWorkerThread();
                AppServices appServices4 = (AppServices) tracker2.services;
                // When the services report disabled, no upload is scheduled at all.
                if (appServices4.isEnabled()) {
                    appServices4.clock.getClass();
                    periodicUploader.scheduleUpload(System.currentTimeMillis(), false);
                }
                break;
        }
    }
}

/*
 * Receives the application's activity lifecycle callbacks and passes only resume and pause to the
 * worker thread. Each is sent as an ActivityLifecycleTask that carries the elapsed-realtime
 * timestamp and a kind: 0 for resume, 1 for pause. The session timer, engagement timer state and
 * periodic uploader are created with this tracker as their owner and reach the library's services
 * through it. The remaining callbacks do nothing.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import measurement.PeriodicUploader;
import measurement.SessionTimer;
import timer.TimerState;

/**
 * Follows the app's activities: a resume or a pause is handed to the worker thread as an
 * ActivityLifecycleTask.
 */
public final class ActivityTracker extends ManagedComponent implements Application.ActivityLifecycleCallbacks {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SessionTimer sessionTimer = new SessionTimer(this);
    /**
     * Reads elapsed realtime when it is created, so the engagement timer counts from this
     * tracker's construction.
     */
    public final TimerState timerState = new TimerState(this);
    public final PeriodicUploader periodicUploader = new PeriodicUploader(this);
    /** Set when a session timed out; only the worker thread reads or writes it. */
    public boolean inBackground;

    public ActivityTracker(AppServices appServices) {
        super(appServices);
    }

    /**
     * The timestamp is read here, on the calling thread, so time spent waiting in the worker's
     * queue does not shift it.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        ((AppServices) this.services).taskRunner.post(new ActivityLifecycleTask(this, SystemClock.elapsedRealtime(), 0));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ((AppServices) this.services).taskRunner.post(new ActivityLifecycleTask(this, SystemClock.elapsedRealtime(), 1));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}

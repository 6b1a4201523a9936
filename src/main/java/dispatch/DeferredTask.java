package dispatch;

import app.analytics.ActivityTracker;
import app.analytics.AppServices;
import app.analytics.SessionTimeoutTask;

/**
 * Work handed to the worker thread. Kind 21 is a session timeout: the tracker goes to the
 * background and the stored activity flag is set.
 */
public final class DeferredTask implements Runnable {
    public final Object owner;
    public final int kind;

    public DeferredTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SessionTimeoutTask timeout = (SessionTimeoutTask) this.owner;
        ActivityTracker tracker = (ActivityTracker) timeout.owner.tracker;
        tracker.checkOnWorkerThread();
        AppServices appServices = (AppServices) tracker.services;
        appServices.logger.verbose.logWithArg(Long.valueOf(timeout.timestamp), "Session timed out, paused at");
        tracker.inBackground = true;
        appServices.preferences.activityFlag.set(true);
    }
}

/*
 * Runnable posted on a pause; when it runs it does no work of its own but posts a DeferredTask to
 * the app's task runner, which receives this task with its owner and two timestamps.
 */
package app.analytics;

import dispatch.DeferredTask;
import measurement.SessionTimer;

public final class SessionTimeoutTask implements Runnable {
    public final SessionTimer owner;
    public final long pausedAt;
    public final long timestamp;

    public SessionTimeoutTask(SessionTimer owner, long pausedAt, long timestamp) {
        this.owner = owner;
        this.pausedAt = pausedAt;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        SessionTimer sessionTimer = this.owner;
        AppServices appServices = (AppServices) sessionTimer.tracker.services;
        TaskRunner taskRunner = appServices.taskRunner;
        AppServices.ensureInitialized(taskRunner);
        taskRunner.post(new DeferredTask(this, 21));
    }
}

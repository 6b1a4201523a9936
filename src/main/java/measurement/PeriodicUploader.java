/*
 * Keeps an hourly upload cycle. scheduleUpload arms the delayed task with a delay of either 0 or
 * one hour. When the task fires, it posts UploadTask kind 1 to the worker with this package name
 * and the enabled setting, then re-arms itself for another hour. One call therefore starts a
 * repeating chain.
 */
package measurement;

import app.analytics.AppInfo;
import app.analytics.AppServices;
import app.analytics.DelayedTask;
import app.analytics.ManagedComponent;
import app.analytics.UploadTask;

/**
 * Schedules the app's uploads: each one posts UploadTask kind 1 for this app and schedules the next.
 */
public final class PeriodicUploader {
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour.
     */
    public static final long UPLOAD_INTERVAL_MILLIS = 60 * 60 * 1000L;

    public final ManagedComponent tracker;
    public final DelayedTask upload;

    public PeriodicUploader(ManagedComponent tracker) {
        this.tracker = tracker;
        this.upload = new DelayedTask(tracker.services) {
            @Override
            public void runTask() {
                AppServices appServices = (AppServices) tracker.services;
                AppInfo info = new AppInfo(appServices.context.getPackageName(), appServices.isEnabled());
                appServices.taskRunner.post(new UploadTask(appServices.serviceHolder, info, 1));
                scheduleUpload(System.currentTimeMillis(), false);
            }
        };
    }

    public final void scheduleUpload(long now, boolean immediate) {
        long delay = immediate ? 0L : UPLOAD_INTERVAL_MILLIS;
        // Logs the target time: with now = 1,000 this is 1,000 when immediate and 3,601,000
        // otherwise.
        this.tracker.services.getLogger().verbose.logWithArg(Long.valueOf(now + delay), "Upload scheduled, time");
        this.upload.schedule(delay);
    }
}

/*
 * Base for work posted once after a delay on the main looper: schedule replaces any earlier post
 * of the shared ScheduledTask and records the post time in lastPostTime, which cancel resets to
 * zero.
 */
package app.analytics;

import android.os.Handler;

import handlers.MainHandler;
import measurement.ScheduledTask;
import validation.Validator;

public abstract class DelayedTask {
    public final MeasurementService service;
    public final ScheduledTask postRunnable;
    public volatile long lastPostTime;

    public DelayedTask(MeasurementService service) {
        Validator.checkNotNull(service);
        this.service = service;
        this.postRunnable = new ScheduledTask(this, service, 5, false);
    }

    public final void cancel() {
        this.lastPostTime = 0L;
        getHandler().removeCallbacks(this.postRunnable);
    }

    public abstract void runTask();

    public final void schedule(long delay) {
        cancel();
        // A negative delay only cancels: nothing is posted and lastPostTime stays 0.
        if (delay >= 0) {
            MeasurementService measurementService = this.service;
            measurementService.getClock().getClass();
            this.lastPostTime = System.currentTimeMillis();
            if (getHandler().postDelayed(this.postRunnable, delay)) {
                return;
            }
            // A refused post is logged, but lastPostTime keeps the time just recorded.
            measurementService.getLogger().error.logWithArg(Long.valueOf(delay), "Failed to schedule delayed post. time");
        }
    }

    public static volatile MainHandler mainHandler;

    public final Handler getHandler() {
        MainHandler handler;
        if (mainHandler != null) {
            return mainHandler;
        }
        // Double-checked locking on the volatile field creates one MainHandler on the main looper,
        // shared by all instances.
        synchronized (DelayedTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler(this.service.getContext().getMainLooper(), 3);
            }
            handler = mainHandler;
        }
        return handler;
    }
}

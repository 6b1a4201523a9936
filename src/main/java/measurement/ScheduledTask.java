package measurement;

import app.analytics.AppServices;
import app.analytics.DelayedTask;
import app.analytics.MeasurementService;

/**
 * A delayed post: on the main thread it hands itself to the worker, which runs the task if the
 * post is still current.
 */
public final class ScheduledTask implements Runnable {
    public final DelayedTask task;
    public final MeasurementService service;
    public final int kind;
    public final boolean onWorker;

    public ScheduledTask(DelayedTask task, MeasurementService service, int kind, boolean onWorker) {
        this.task = task;
        this.service = service;
        this.kind = kind;
        this.onWorker = onWorker;
    }

    @Override
    public final void run() {
        if (!this.onWorker) {
            ((AppServices) this.service).taskRunner.post(new ScheduledTask(this.task, this.service, this.kind, true));
            return;
        }
        // A cancel between the two threads zeroes lastPostTime, and the task is dropped.
        if (this.task.lastPostTime != 0L) {
            this.task.lastPostTime = 0L;
            this.task.runTask();
        }
    }
}

/*
 * Runs posted tasks in order on one background HandlerThread, which checkOnWorkerThread compares
 * against. post works only after initialize, because the handler is null until then.
 */
package app.analytics;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The worker thread that runs the library's tasks one after another.
 */
public final class TaskRunner extends ManagedComponent {
    public final HandlerThread thread = new HandlerThread("analytics-worker");
    public Handler handler;

    public TaskRunner(AppServices appServices) {
        super(appServices);
    }

    @Override
    public final boolean onInitialize() {
        // The thread is started first because getLooper returns null for a thread that has not
        // started.
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
        return false;
    }

    public final void post(Runnable task) {
        this.handler.post(task);
    }
}

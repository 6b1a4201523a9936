package app.analytics;

import android.os.SystemClock;

import timer.TimerState;

/**
 * The engagement timer's delayed post: when it runs, it records the time engaged since the last
 * record.
 */
public final class EngagementTimerTask extends DelayedTask {
    public final TimerState state;

    public EngagementTimerTask(TimerState state, MeasurementService service) {
        super(service);
        this.state = state;
    }

    @Override
    public final void runTask() {
        long now = SystemClock.elapsedRealtime();
        this.service.getLogger().verbose.logWithArg(Long.valueOf(now - this.state.lastMillis), "Recorded engagement time, ms");
        this.state.lastMillis = now;
    }
}

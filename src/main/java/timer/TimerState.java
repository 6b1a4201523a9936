package timer;

import android.os.SystemClock;

import app.analytics.DelayedTask;
import app.analytics.EngagementTimerTask;
import app.analytics.ManagedComponent;

/**
 * The engagement timer: when it started, when it last recorded, and its delayed post.
 */
public final class TimerState {
    public final ManagedComponent owner;
    public final DelayedTask task;
    public long startMillis;
    public long lastMillis;

    public TimerState(ManagedComponent owner) {
        this.owner = owner;
        this.task = new EngagementTimerTask(this, owner.services);
        this.startMillis = this.lastMillis = SystemClock.elapsedRealtime();
    }
}

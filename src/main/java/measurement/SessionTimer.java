package measurement;

import app.analytics.ManagedComponent;

/**
 * Holds the session timeout that a pause posted, so that a resume can drop it.
 */
public final class SessionTimer {
    public final ManagedComponent tracker;
    public Runnable pendingTask;

    public SessionTimer(ManagedComponent tracker) {
        this.tracker = tracker;
    }
}

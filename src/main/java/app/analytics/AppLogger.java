package app.analytics;

import android.util.Log;

/**
 * Writes the library's messages to the platform log, one channel a level.
 */
public final class AppLogger extends ManagedComponent {
    public static final String TAG = "AppAnalytics";

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);

    public AppLogger(AppServices appServices) {
        super(appServices);
    }

    /** Quotes an app id, so that an empty or null one stays visible in a message. */
    public static String safeAppId(String appId) {
        return appId == null ? null : "'" + appId + "'";
    }

    /** One log level; the arguments follow the message. */
    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public final void log(String msg) {
            Log.println(this.priority, TAG, msg);
        }

        public final void logWithArg(Object arg, String msg) {
            log(msg + ": " + arg);
        }

        public final void logWithArgs(Object a, Object b, String msg) {
            log(msg + ": " + a + ", " + b);
        }
    }
}

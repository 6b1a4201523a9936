package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and feature flags, read from the app's shared preferences; each is off by default.
 */
public final class AppConfig extends ManagedComponent {
    public static final String PREFERENCES_NAME = "app.analytics.config";
    public static final String SESSION_TRACKING = "session_tracking_enabled";

    public AppConfig(AppServices appServices) {
        super(appServices);
    }

    public final boolean isSessionTrackingEnabled() {
        return settings().getBoolean(SESSION_TRACKING, false);
    }

    /** The flags hold for every app alike, so the app id does not pick a setting. */
    public final boolean isFlagEnabled(String appId, String flag) {
        return settings().getBoolean(flag, false);
    }

    private SharedPreferences settings() {
        return this.services.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}

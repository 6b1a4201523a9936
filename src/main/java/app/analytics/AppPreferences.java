package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's stored state.
 */
public final class AppPreferences extends ManagedComponent {
    public SharedPreferences store;
    /** Set when a session timed out in the background; cleared on the next resume. */
    public final StoredBoolean activityFlag = new StoredBoolean("activity_flag", false);
    public final StoredBoolean enabled = new StoredBoolean("measurement_enabled", true);

    public AppPreferences(AppServices appServices) {
        super(appServices);
    }

    @Override
    public final boolean onInitialize() {
        this.store = this.services.getContext().getSharedPreferences("app.analytics.prefs", Context.MODE_PRIVATE);
        return false;
    }

    /** A boolean kept under one key of the store. */
    public final class StoredBoolean {
        public final String key;
        public final boolean defaultValue;

        public StoredBoolean(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public final boolean get() {
            return store.getBoolean(this.key, this.defaultValue);
        }

        public final void set(boolean value) {
            store.edit().putBoolean(this.key, value).apply();
        }
    }
}

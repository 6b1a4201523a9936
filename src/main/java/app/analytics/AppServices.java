package app.analytics;

import android.app.Application;
import android.content.Context;

import java.time.Clock;

/**
 * The library's start: creates, initializes and holds every component, and registers the activity
 * tracker with the application.
 */
public final class AppServices implements MeasurementService {
    public final Context context;
    public final Clock clock = Clock.systemUTC();
    public final AppLogger logger;
    public final AppConfig config;
    public final AppPreferences preferences;
    public final TaskRunner taskRunner;
    public final TriggerUriRegistrar triggerUriRegistrar;
    public final ActivityTracker activityTracker;
    public final ServiceHolder serviceHolder;

    public AppServices(Context context) {
        this.context = context.getApplicationContext();
        (this.logger = new AppLogger(this)).initialize();
        (this.config = new AppConfig(this)).initialize();
        (this.preferences = new AppPreferences(this)).initialize();
        (this.taskRunner = new TaskRunner(this)).initialize();
        (this.triggerUriRegistrar = new TriggerUriRegistrar(this)).initialize();
        (this.activityTracker = new ActivityTracker(this)).initialize();
        // The database helper is initialized on the worker thread, on first use.
        this.serviceHolder = new ServiceHolder(new AppMeasurementImpl(new DatabaseHelper(this)));
        ((Application) this.context).registerActivityLifecycleCallbacks(this.activityTracker);
        this.taskRunner.post(this.triggerUriRegistrar::registerTriggerUris);
    }

    /** Measurement runs unless the stored setting turns it off. */
    public final boolean isEnabled() {
        return this.preferences.enabled.get();
    }

    /** Throws unless the component exists and has been initialized. */
    public static void ensureInitialized(ManagedComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        component.checkInitialized();
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final Clock getClock() {
        return this.clock;
    }

    @Override
    public final AppLogger getLogger() {
        return this.logger;
    }
}

package app.analytics;

/**
 * A part of the library that is initialized once and may insist on running on the worker thread.
 */
public abstract class ManagedComponent {
    public final MeasurementService services;
    public volatile boolean initialized;

    public ManagedComponent(AppServices appServices) {
        this.services = appServices;
    }

    /** Does the component's own setup. */
    public boolean onInitialize() {
        return false;
    }

    public final void initialize() {
        // A second call is a no-op, so callers may make sure of it on every use.
        if (!this.initialized) {
            onInitialize();
            this.initialized = true;
        }
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void checkOnWorkerThread() {
        if (Thread.currentThread() != ((AppServices) this.services).taskRunner.thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}

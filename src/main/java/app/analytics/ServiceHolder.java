package app.analytics;

/**
 * The service side that tasks and callables run against.
 */
public final class ServiceHolder {
    public final AppMeasurementImpl impl;

    public ServiceHolder(AppMeasurementImpl impl) {
        this.impl = impl;
    }
}

package app.analytics;

/**
 * The app that a service task works on, and whether its measurement is enabled.
 */
public final class AppInfo {
    public final String appId;
    public final boolean enabled;

    public AppInfo(String appId, boolean enabled) {
        this.appId = appId;
        this.enabled = enabled;
    }
}

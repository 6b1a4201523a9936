package app.analytics;

/**
 * The names of the feature flags that AppConfig reads.
 */
public final class FlagDefinitions {
    public static final String resumeTimerFlag = "resume_timer_flag";
    public static final String triggerUriRetryFlag = "trigger_uri_retry_flag";
}

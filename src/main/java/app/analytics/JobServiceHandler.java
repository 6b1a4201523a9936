/*
 * Delegate for a service: handles intents, decides stopping by start ID, starts jobs.
 */
package app.analytics;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceHandler {
    void handleIntent(Intent intent);

    boolean shouldStop(int startId);

    void startJob(JobParameters jobParameters);
}

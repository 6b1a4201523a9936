package app.analytics;

import android.content.Context;

import java.time.Clock;

/**
 * What a delayed post needs from the library: its context, clock and logger.
 */
public interface MeasurementService {
    Context getContext();

    Clock getClock();

    AppLogger getLogger();
}

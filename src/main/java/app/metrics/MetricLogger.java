/*
 * Writes the metric's durationMicros to the debug log under the MetricLogger tag, in microseconds.
 */
package app.metrics;

import android.util.Log;

import com.google.firebase.perf.metrics.PrN;

/**
 * Hands a finished performance metric to the log.
 */
public final class MetricLogger {
    public static void log(PrN metric) {
        Log.d("MetricLogger", "duration " + metric.durationMicros + " us");
    }
}

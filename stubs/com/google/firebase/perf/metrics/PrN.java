// Stand-in for firebase-perf's trace metric builder (Performance Monitoring is not served here):
// holds the duration it is given.
package com.google.firebase.perf.metrics;

public class PrN {
    public long durationMicros;

    public void switch_(long durationMicros) {
        this.durationMicros = durationMicros;
    }
}

// Stand-in for firebase-perf's TraceMetric builder (Performance Monitoring is not served here):
// traceMetric() builds the (empty) trace.
package app.proto;

public final class TraceMetricHolder {

    public Object traceMetric() {
        return new TraceMetric();
    }
}

// Stand-in for firebase-perf's TraceMetric proto (Performance Monitoring is not served here): one
// timed trace as it would be sent; it carries nothing here.
package app.proto;

public final class TraceMetric {
}

// Stand-in for firebase-perf's metric protos (Performance Monitoring is not served here): one
// kind of measurement a metric record carries.
package metrics;

public class TraceData {
}

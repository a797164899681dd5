// Stand-in for firebase-perf's transport manager (Performance Monitoring is not served here): it
// takes metric records and sends nothing.
package transport;

import metrics.MetricRecord;
import metrics.ProcessState;

public class MetricTransport {
    public void send(MetricRecord.Builder builder, ProcessState state) {
    }
}

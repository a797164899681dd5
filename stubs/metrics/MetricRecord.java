// Stand-in for firebase-perf's metric protos (Performance Monitoring is not served here): a record
// holding one trace, network request or gauge, built through its builder.
package metrics;

public class MetricRecord {
    public TraceData traceData;
    public NetworkRequestData networkRequestData;
    public GaugeData gaugeData;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setTraceData(MetricRecord record, TraceData data) {
        record.traceData = data;
    }

    public static void setNetworkRequestData(MetricRecord record, NetworkRequestData data) {
        record.networkRequestData = data;
    }

    public static void setGaugeData(MetricRecord record, GaugeData data) {
        record.gaugeData = data;
    }

    /** Builds one record; the record is its own copy from the start. */
    public static final class Builder {
        public Object instance = new MetricRecord();

        public void copyOnWrite() {
        }
    }
}

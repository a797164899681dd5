// Stand-in for firebase-perf's metric protos (Performance Monitoring is not served here): the app's
// process state a metric is recorded in.
package metrics;

public enum ProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}

// Stand-in for firebase-perf's ApplicationProcessState proto enum (Performance Monitoring is not
// served here): whether a trace ran in the foreground, the background or both.
package app.proto;

public enum ApplicationState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}

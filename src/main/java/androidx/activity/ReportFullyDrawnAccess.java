/*
 * Sits in androidx.activity only to reach package-private members. Both methods cast their Object
 * argument and throw ClassCastException for any other executor type.
 */
package androidx.activity;

/**
 * The app's reach into ComponentActivity's package-private report-fully-drawn executor (its pending
 * runnable), as the executor's posted runnable uses it.
 */
public final class ReportFullyDrawnAccess {

    private ReportFullyDrawnAccess() {
    }

    /**
     * Returns null once clearPending has run.
     */
    public static Runnable getPending(Object executor) {
        return ((ComponentActivity.ReportFullyDrawnExecutorApi16Impl) executor).mRunnable;
    }

    public static void clearPending(Object executor) {
        ((ComponentActivity.ReportFullyDrawnExecutorApi16Impl) executor).mRunnable = null;
    }
}

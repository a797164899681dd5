// Stand-in for firebase-crashlytics's background worker (Crashlytics is not served here): the flag
// its executor thread sets for itself, so the worker can tell when it runs on that thread.
package crashreport;

public final class BackgroundWorker {
    public final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
}

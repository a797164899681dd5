/*
 * The cast throws ClassCastException for any object that is not that SerialExecutor, so callers
 * must pass the executor itself.
 */
package androidx.appcompat.app;

/**
 * Reaches the package-private serial executor of the library's locale storage, whose queued task
 * the app's dispatcher runs before the next one is scheduled.
 */
public final class SerialExecutorAccess {

    private SerialExecutorAccess() {
    }

    /** Starts the next queued task, if any. */
    public static void scheduleNext(Object executor) {
        ((AppLocalesStorageHelper.SerialExecutor) executor).scheduleNext();
    }
}

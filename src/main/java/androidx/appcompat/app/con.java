/*
 * Subclassing the library's SerialExecutor from the same package lets class_ act as a public entry
 * point to scheduleNext for callers in other packages.
 */
package androidx.appcompat.app;

import java.util.concurrent.Executor;

/**
 * The app's serial executor (not a class of AppCompat's own): AppCompat's
 * {@code AppLocalesStorageHelper.SerialExecutor} under the app's minified name; {@code class_}
 * starts the next queued task.
 */
public final class con extends AppLocalesStorageHelper.SerialExecutor {

    public con(Executor executor) {
        super(executor);
    }

    public final void class_() {
        scheduleNext();
    }
}

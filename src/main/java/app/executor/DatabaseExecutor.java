/*
 * Runs every command later on the main thread: execute only posts it to a Handler bound to the
 * main looper, so a command never runs on the calling thread.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The databases' main-thread executor: work a background query hands back to the screens is
 * posted to the main looper through mainHandler.
 */
public final class DatabaseExecutor implements Executor {

    public final Object mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        ((Handler) this.mainHandler).post(command);
    }
}

/*
 * A WorkManager worker scheduled by UIBroadcastReceiver's periodic request. Each run broadcasts
 * DO_WORK_SERVICE to AndroidBroadcastReceiver, holds a wake lock while sleeping for five seconds,
 * then reports success.
 */
package hu.selronia.tibowa;

import app.di.ServiceLocator;

import app.watch.AppConstants;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

public class WorkerMiB extends Worker {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Twenty minutes, which is 1,200,000 ms.
     */
    public static final long WAIT_MILLIS = TimeUnit.MINUTES.toMillis(20);

    public WorkerMiB(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        Intent restartIntent = new Intent(getApplicationContext(), AndroidBroadcastReceiver.class);
        restartIntent.setAction("hu.selronia.tibowa.action.DO_WORK_SERVICE");
        getApplicationContext().sendBroadcast(restartIntent);
        // The sleep matches the wake-lock length, which keeps the worker running while the
        // receiver acts on the broadcast.
        long delay = 5 * 1_000L;
        AppConstants.acquireWakeLock(delay, getApplicationContext(), "WorkerMiB");
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // An interrupt only ends the sleep early and is logged; the run still reports success.
            ServiceLocator.getErrorReporter().logError("WorkerMiB.doWork()", e);
        }
        // Success is returned on every path, so WorkManager never retries a run and simply waits
        // for the next period.
        return ListenableWorker.Result.success();
    }

    @Override
    public final void onStopped() {

    }

}

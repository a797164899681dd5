package androidx.work.multiprocess;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

/**
 * Stand-in for work-multiprocess's RemoteWorkManager, which Maven Central does not serve here. It
 * schedules in this process through WorkManager (work-runtime), with the members the app calls.
 */
public final class RemoteWorkManager {
    private final WorkManager workManager;

    private RemoteWorkManager(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static RemoteWorkManager getInstance(Context context) {
        return new RemoteWorkManager(WorkManager.getInstance(context));
    }

    /**
     * Both methods return nothing here; the library's versions return a ListenableFuture.
     */
    public void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        workManager.enqueueUniquePeriodicWork(uniqueWorkName, policy, request);
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        workManager.cancelUniqueWork(uniqueWorkName);
    }
}

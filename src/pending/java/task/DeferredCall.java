/*
 * Callable that, when async is set, starts an ExecuteTask on the executor held by the
 * ExecutorConfig. That task gets a TaskContext built from the config and the notification DAO.
 * call returns null in both cases and never waits for the work.
 */
package task;

import app.installation.ExecuteTask;
import app.installation.ExecutorConfig;
import app.installation.ExecutorPool;
import app.installation.TaskContext;

import hu.selronia.tibowa.db.NotificationDao;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DeferredCall implements Callable {
    public final boolean async;
    public final ExecutorConfig context;
    public final NotificationDao database;

    public DeferredCall(boolean z, ExecutorConfig executorConfig, NotificationDao notificationDao) {
        this.async = z;
        this.context = executorConfig;
        this.database = notificationDao;
    }

    @Override
    public final Object call() {
        boolean z = this.async;
        NotificationDao notificationDao = this.database;
        ExecutorConfig executorConfig = this.context;
        // With async false nothing is scheduled and no completion source is made.
        if (!z) {
            return null;
        }
        TaskContext taskContext = new TaskContext(2, executorConfig, notificationDao);
        com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource = new com.google.android.gms.tasks.TaskCompletionSource();
        ExecutorService executorService = ExecutorPool.pool;
        Executor executor = executorConfig.executor;
        // The work is handed to the config's executor, so it runs whenever that executor runs it;
        // call does not wait for it.
        executor.execute(new ExecuteTask(taskContext, executor, taskCompletionSource, 0));
        // The Task is fetched but neither waited on nor returned, so its completion is not
        // observed here.
        taskCompletionSource.getTask();
        return null;
    }
}

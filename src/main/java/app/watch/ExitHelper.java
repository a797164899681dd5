/*
 * Handles two jobs: nudging the preference database's observers after rows change, and closing the
 * app's tasks when the app must end.
 */
package app.watch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import hu.selronia.tibowa.db.PreferenceDatabase;

/**
 * Process-level helpers run when stored state changes under the running app.
 */
public final class ExitHelper {

    /**
     * Called after preference rows were written or deleted: refreshes the preference database's
     * invalidation tracker so that observers of the table see the new values.
     */
    public static void invalidate(String... keys) {
        PreferenceDatabase database = PreferenceDatabase.INSTANCE;
        // When the database instance has not been created there is nothing to refresh, and the
        // call does nothing.
        if (database != null) {
            // The refresh is asynchronous: observers hear about the change later on Room's
            // executor, not before this returns.
            database.getInvalidationTracker().refreshVersionsAsync();
        }
    }

    /** Ends the app after a failed integrity check: the activity's task closes and the process exits. */
    public static void exitApp(Activity activity) {
        activity.finishAndRemoveTask();
        // finishAndRemoveTask takes the task out of recents, and System.exit then ends the process
        // without waiting for the activity to tear down.
        System.exit(0);
    }

    /**
     * Ends the app from a Context after a failed integrity check: every task of the app closes (the
     * caller then ends the process).
     */
    public static void terminate(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Every task the app owns is closed, not only the current one; the process itself keeps
        // running.
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}

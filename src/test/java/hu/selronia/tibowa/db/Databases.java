/*
 * Closes the health, notification and preference databases held in static fields and clears those
 * fields, along with PreferenceStore's instance, so the next test builds all of them afresh.
 */
package hu.selronia.tibowa.db;

import java.util.concurrent.ExecutorService;

import app.watch.PreferenceStore;

/**
 * Test support: the app keeps its databases in static fields, which outlive the application of one
 * test. This closes them and forgets them, as a process end does.
 */
public final class Databases {

    private Databases() {
    }

    public static void reset() {
        AppDatabase health = AppDatabase.Companion.getInstance();
        // Null when the test never opened it; otherwise the database is closed, its executor shut
        // down so its thread ends, and the holder cleared.
        if (health != null) {
            health.close();
            ((ExecutorService) health.getAppExecutors().if__2).shutdown();
            AppDatabase.Companion.setInstance(null);
        }
        NotificationDatabase notification = NotificationDatabase.Companion.getInstance();
        if (notification != null) {
            notification.close();
            ((ExecutorService) NotificationDatabase.notificationExecutors.if__2).shutdown();
            NotificationDatabase.Companion.setInstance(null);
        }
        if (PreferenceDatabase.INSTANCE != null) {
            PreferenceDatabase.INSTANCE.close();
            PreferenceDatabase.INSTANCE = null;
        }
        PreferenceStore.instance = null;
    }
}

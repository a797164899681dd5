/*
 * Runs one of several main-activity actions chosen by an int code, so a single class can be posted
 * to handlers and views as a Runnable. Codes 0, 1, 3, 4, 9, 10 and any unmatched value start a
 * prepared animation on one of the navigation bars, and do nothing when the binding is null. Codes
 * 2, 7 and 8 navigate to settings screens and log navigation errors. Code 6 queries whether any
 * activity rows exist and, if none do, runs code 5 on the main thread; code 5 navigates away from
 * one particular destination and marks startup sync done.
 */
package app.ui;

import app.binding.NavigationBinding;
import app.chart.paint.Utils;
import app.di.ServiceLocator;
import app.executor.DatabaseExecutor;
import app.watch.BatteryNavAction;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.main.MainActivity;

public final class MainActionTask implements Runnable {
    /**
     * Selects the switch branch in run; values outside 0 to 10 fall through to the default
     * animation.
     */
    public final int action;
    public final MainActivity activity;

    public MainActionTask(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (action) {
            case 0: {
                NavigationBinding binding = activity.binding;
                if (binding != null) {
                    binding.navBarTertiary.startAnimation(activity.slideOutAltAnimation);
                }
                break;
            }
            case 1: {
                NavigationBinding binding = activity.binding;
                if (binding != null) {
                    binding.navBar.startAnimation(activity.slideInAnimation);
                }
                break;
            }
            case 2: {
                // Open battery settings
                int flag = MainActivity.defaultFlag;
                activity.getClass();

                try {
                    // A failed navigate call is caught and logged instead of ending the action
                    // with an exception.
                    activity.navController.navigate(new ActionOnlyNavDirections(2131361894));
                } catch (Exception e) {
                    ServiceLocator.getComponent().logError("Battery setting", e);
                }
                break;
            }
            case 3: {
                NavigationBinding binding = activity.binding;
                if (binding != null) {
                    binding.navBar.startAnimation(activity.fadeOutAnimation);
                }
                break;
            }
            case 4: {
                NavigationBinding binding = activity.binding;
                if (binding != null) {
                    binding.navBar.startAnimation(activity.fadeInAnimation);
                }
                break;
            }
            case 5:
                // Navigation happens only from the destination checked here, but startupSyncDone
                // is set in every case.
                if (activity.navController != null && activity.navController.getCurrentDestination().getId() == 2131362926) {
                    activity.navController.navigate(new ActionOnlyNavDirections(2131361927));
                }

                activity.startupSyncDone = true;
                break;
            case 6: {
                int flag = MainActivity.defaultFlag;
                activity.getClass();
                HealthDao dao = Utils.getHealthDao(ServiceLocator.getComponent());
                // The query yields 1 when hh_activity has at least one row and 0 otherwise; it
                // takes no bind arguments, hence the count 0.
                RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT CASE WHEN COUNT(0) > 0 THEN 1 ELSE 0 END FROM hh_activity", 0);
                RoomDatabase db = dao.database;
                db.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(db, sql, false);

                boolean hasActivity;
                try {
                    // No row from moveToFirst also counts as no activity; the finally block closes
                    // the cursor and releases the query back to Room's pool even if reading fails.
                    hasActivity = cursor.moveToFirst() && cursor.getInt(0) != 0;
                } finally {
                    cursor.close();
                    sql.release();
                }

                // No stored activity yet: run action 5 on the main thread
                if (!hasActivity) {
                    ServiceLocator.getComponent().getDatabase().getClass();
                    DatabaseExecutor executor = (DatabaseExecutor) AppDatabase.appExecutors.mainThread;
                    MainActionTask task = new MainActionTask(activity, 5);
                    // Case 6 does database work and may run off the main thread, so action 5 runs
                    // inline only when already on the main thread and is otherwise posted to the
                    // main handler.
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        task.run();
                    } else {
                        ((Handler) executor.mainHandler).post(task);
                    }
                }
                break;
            }
            case 7: {
                // Open battery settings, starting from the main screen
                int flag = MainActivity.defaultFlag;
                activity.getClass();

                try {
                    // From any screen other than the one checked here, BatteryNavAction is
                    // navigated first, and the follow-up action is then performed.
                    if (activity.navController.getCurrentDestination().getId() != 2131362926) {
                        activity.navController.navigate(new BatteryNavAction());
                    }

                    activity.navController.navigate(new ActionOnlyNavDirections(2131361903));
                    // Action 2 is chained 1.4 s later on the nav bar's handler to make a second
                    // navigation step.
                    activity.binding.navBar.postDelayed(new MainActionTask(activity, 2), 1400L);
                } catch (Exception e) {
                    ServiceLocator.getComponent().logError("Battery setting", e);
                }
                break;
            }
            case 8: {
                // Open reminder settings
                int flag = MainActivity.defaultFlag;
                activity.getClass();

                try {
                    if (activity.navController.getCurrentDestination().getId() != 2131362926) {
                        activity.navController.navigate(new BatteryNavAction());
                    }

                    // Same pattern as case 7, but with no delayed follow-up.
                    activity.navController.navigate(new ActionOnlyNavDirections(2131361906));
                } catch (Exception e) {
                    ServiceLocator.getComponent().logError("Reminder setting", e);
                }
                break;
            }
            case 9: {
                NavigationBinding binding = activity.binding;
                if (binding != null) {
                    binding.navBarSecondary.startAnimation(activity.fadeInReverseAnimation);
                }
                break;
            }
            case 10: {
                NavigationBinding binding = activity.binding;
                if (binding != null) {
                    binding.navBarTertiary.startAnimation(activity.fadeInAltAnimation);
                }
                break;
            }
            // Any unmatched code, including negative values and values above 10, slides out the
            // secondary bar.
            default: {
                NavigationBinding binding = activity.binding;
                if (binding != null) {
                    binding.navBarSecondary.startAnimation(activity.slideOutAnimation);
                }
            }
        }
    }
}

/*
 * Two static wrappers around AlarmManager that use the same wake-up clock, so callers choose only
 * the precision.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Arms the notification reminder alarm, exact where the app may, inexact otherwise; both wake the
 * phone and fire in idle mode.
 */
public final class AlarmScheduler {

    private AlarmScheduler() {
    }

    public static void scheduleExact(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        // RTC_WAKEUP reads triggerAtMillis as wall-clock time since the epoch, as
        // System.currentTimeMillis gives it.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }

    public static void scheduleInexact(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }
}

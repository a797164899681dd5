/*
 * Runs one read against the health database, chosen by the number given at construction. Each
 * branch gets a fresh HealthDao through ServiceLocator.getInstance(). The branches return
 * reminders, DND entries, a flag for any enabled DND, alarms, contacts, current weather with a 7-
 * or 5-day forecast, or the lowest free alarm slot. Any other number returns only the current
 * weather.
 */
package app.watch;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.di.ServiceLocator;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.HealthDao;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final int taskType;

    public QueryTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0:
                ConcurrentHashMap exceptionCounters = DeviceIntentService.exceptionCounters;
                return ServiceLocator.getInstance().getDatabase().getHealthDao().getEnabledReminders();
            case 1:
                ConcurrentHashMap exceptionCounters2 = DeviceIntentService.exceptionCounters;
                return ServiceLocator.getInstance().getDatabase().getHealthDao().getEnabledDnds();
            case 2:
                ConcurrentHashMap exceptionCounters3 = MiBandIntentService.exceptionCounters;
                AppComponent appComponent = ServiceLocator.getInstance();
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                // Takes no bind arguments and always yields one row holding 1 or 0.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT CASE WHEN COUNT(0) > 0 THEN 1 ELSE 0 END FROM hh_dnd WHERE `enabled` = 1", 0);
                RoomDatabase database = healthDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
                try {
                    boolean z = false;
                    // Without a first row the result stays false; it is returned boxed as a
                    // Boolean.
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) != 0) {
                            z = true;
                        }
                    }
                    // The cursor is closed and the query released both here and in the catch, so
                    // neither leaks when reading throws.
                    cursor.close();
                    query.release();
                    return z;
                } catch (Throwable th) {
                    cursor.close();
                    query.release();
                    throw th;
                }
            case 3:
                // Element 0 is the current weather and element 1 the daily forecasts for 7 days;
                // case 6 builds the same array with 5 days.
                return new Object[]{ServiceLocator.getInstance().getDatabase().getHealthDao().loadCurrentWeather(), ServiceLocator.getInstance().getDatabase().getHealthDao().getDailyForecasts(7)};
            case 4:
                return ServiceLocator.getInstance().getDatabase().getHealthDao().getAlarms();
            case 5:
                return ServiceLocator.getInstance().getDatabase().getHealthDao().getContacts();
            case 6:
                return new Object[]{ServiceLocator.getInstance().getDatabase().getHealthDao().loadCurrentWeather(), ServiceLocator.getInstance().getDatabase().getHealthDao().getDailyForecasts(5)};
            case 7:
                return ServiceLocator.getInstance().getDatabase().getHealthDao().getAlarms();
            case 8:
                return ServiceLocator.getInstance().getDatabase().getHealthDao().getAlarms();
            case 9:
                return ServiceLocator.getInstance().getDatabase().getHealthDao().getContacts();
            case 10:
                HealthDao healthDao2 = ServiceLocator.getInstance().getDatabase().getHealthDao();
                // The watch's alarm slots (5 on a known model).
                int daysCount = ServiceLocator.getInstance().getPreferenceStore().isBatteryAlarmEnabled();
                // Example: with 5 slots and alarms on device ids 1 and 3, freeIds shrinks from
                // [1,2,3,4,5] to [2,4,5], and 2 is returned.
                ArrayList alarms = healthDao2.getAlarms();
                ArrayList freeIds = new ArrayList();
                for (int i = 1; i <= daysCount; i++) {
                    freeIds.add(Integer.valueOf(i));
                }
                Iterator it = alarms.iterator();
                while (it.hasNext()) {
                    // remove(Object) removes by value, not by index; ids outside 1..daysCount are
                    // not in the list, so they are ignored. If daysCount is 0 or less, the list
                    // starts empty and 1 is returned.
                    freeIds.remove(Integer.valueOf(((AlarmEntity) it.next()).getDeviceId()));
                }
                // First id not used by any alarm, or 1 when all are taken.
                return freeIds.isEmpty() ? 1 : ((Integer) freeIds.get(0)).intValue();
            default:
                return ServiceLocator.getInstance().getDatabase().getHealthDao().loadCurrentWeather();
        }
    }
}

/*
 * View model exposing four observable lists of distinct dates found in the hh_pulse table: two of
 * days, one of year-month pairs and one of years. Each list is built on the first onCreate through
 * LPT2.class_, registered with Room's invalidation tracker for hh_pulse. Its query runs in a
 * ModelQueryTask whose mode is 0 to 3. Later onCreate calls keep the existing lists.
 */
package app.pulse;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPT2;
import androidx.room.RoomSQLiteQuery;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.chart.paint.Utils;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ModelQueryTask;

public final class PulseDatesViewModel extends AppViewModel {
    /**
     * Days in descending time order, one entry per distinct calendar day.
     */
    public LPT2 dailyDates = null;
    public LPT2 dailyDatesById = null;
    public LPT2 weeklyDates = null;
    public LPT2 monthlyDates = null;

    public PulseDatesViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // loading is set to true on every onCreate, before any list is built.
        loading.setValue(Boolean.TRUE);
        // Each source is built once; later onCreate calls reuse it and only set the loading flag.
        if (dailyDates == null) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getComponent());
            // DISTINCT over year, month and day gives one row per calendar day; id is a constant 0
            // column.
            RoomSQLiteQuery roomRawQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, 0 id FROM hh_pulse ORDER BY `time` DESC", 0);
            dailyDates = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_pulse"}, false, new ModelQueryTask(healthDao, roomRawQuery, 0));
        }
        if (dailyDatesById == null) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getComponent());
            RoomSQLiteQuery roomRawQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, 0 id FROM hh_pulse ORDER BY `time` DESC", 0);
            // Same SQL as dailyDates; only the ModelQueryTask mode differs, 1 instead of 0.
            dailyDatesById = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_pulse"}, false, new ModelQueryTask(healthDao, roomRawQuery, 1));
        }
        if (weeklyDates == null) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getComponent());
            // No day column is selected and weekCounter is fixed at -1, so each row is one
            // distinct year and month.
            RoomSQLiteQuery roomRawQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, -1 weekCounter FROM hh_pulse ORDER BY `time` DESC", 0);
            weeklyDates = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_pulse"}, false, new ModelQueryTask(healthDao, roomRawQuery, 2));
        }
        if (monthlyDates == null) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getComponent());
            // One row per distinct year, with monthCounter fixed at -1.
            RoomSQLiteQuery roomRawQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT year, -1 monthCounter FROM hh_pulse ORDER BY `time` DESC", 0);
            monthlyDates = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_pulse"}, false, new ModelQueryTask(healthDao, roomRawQuery, 3));
        }
    }
}

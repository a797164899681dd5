/*
 * Supplies the sleep screens with the distinct days, year-months and years found in hh_sleep, with
 * every query ordered by time descending. onCreate sets the loading flag, then builds whichever of
 * the four fields is still null. Each is built by running its SQL through a ModelQueryTask and
 * tying the result to the database's invalidation tracker.
 */
package app.sleep.chart;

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

/**
 * Builds four live queries on hh_sleep, each created once and reused across onCreate calls.
 */
public final class SleepViewModel extends AppViewModel {
    public LPT2 dailyDates = null;
    public LPT2 dailyDatesNoId = null;
    public LPT2 weeklyPeriods = null;
    public LPT2 monthlyPeriods = null;

    public SleepViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // loading is set on every call, even when all four results already exist.
        this.loading.setValue(Boolean.TRUE);
        // each result is refreshed whenever hh_sleep changes
        if (this.dailyDates == null) {
            HealthDao database = Utils.getHealthDao(ServiceLocator.getComponent());
            // With id inside DISTINCT, a day keeps one row per id, so a day with two ids appears
            // twice.
            this.dailyDates = LPT2.class_(database.database.getInvalidationTracker(), new String[]{"hh_sleep"}, false, new ModelQueryTask(database, RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, id FROM hh_sleep ORDER BY `time` DESC", 0), 16));
        }
        if (this.dailyDatesNoId == null) {
            HealthDao database2 = Utils.getHealthDao(ServiceLocator.getComponent());
            // A constant 0 id collapses each day to one row; the same day with two ids yields one
            // row.
            this.dailyDatesNoId = LPT2.class_(database2.database.getInvalidationTracker(), new String[]{"hh_sleep"}, false, new ModelQueryTask(database2, RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, 0 id FROM hh_sleep ORDER BY `time` DESC", 0), 17));
        }
        if (this.weeklyPeriods == null) {
            HealthDao database3 = Utils.getHealthDao(ServiceLocator.getComponent());
            // weekCounter is -1 on every row, so the result has one row per year and month.
            this.weeklyPeriods = LPT2.class_(database3.database.getInvalidationTracker(), new String[]{"hh_sleep"}, false, new ModelQueryTask(database3, RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, -1 weekCounter FROM hh_sleep ORDER BY `time` DESC", 0), 18));
        }
        if (this.monthlyPeriods == null) {
            HealthDao database4 = Utils.getHealthDao(ServiceLocator.getComponent());
            // One row per year, each with -1 as monthCounter.
            this.monthlyPeriods = LPT2.class_(database4.database.getInvalidationTracker(), new String[]{"hh_sleep"}, false, new ModelQueryTask(database4, RoomSQLiteQuery.acquire("SELECT DISTINCT year, -1 monthCounter FROM hh_sleep ORDER BY `time` DESC", 0), 19));
        }
    }
}

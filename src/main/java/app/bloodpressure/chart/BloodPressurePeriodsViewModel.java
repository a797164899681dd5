/*
 * Builds four observable results of distinct dates from the hh_blood_pressure table, each tied to
 * Room's invalidation tracker for that table so it can refresh when rows change. Each is built
 * only while its field is still null, so later onCreate calls reuse the existing ones, while
 * loading is set to true on every call.
 */
package app.bloodpressure.chart;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPT2;
import androidx.room.RoomSQLiteQuery;

import app.ads.AppViewModel;
import app.chart.paint.Utils;
import core.AppContainer;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ModelQueryTask;

public final class BloodPressurePeriodsViewModel extends AppViewModel {
    public LPT2 weeklyPeriods = null;
    public LPT2 yearlyPeriods = null;

    public LPT2 dailyPeriods = null;
    public LPT2 monthlyPeriods = null;

    public BloodPressurePeriodsViewModel(final @NonNull Application application) {
        super(application);

    }

    @Override
    public final void onCreate(final Bundle bundle) {
        this.loading.setValue(Boolean.TRUE);
        if (this.dailyPeriods == null) {
            final HealthDao database = Utils.getHealthDao(AppContainer.getComponent());
            // The daily and weekly queries use the same SQL and differ only in the integer given
            // to ModelQueryTask, 8 here and 9 for weekly. RoomSQLiteQuery.acquire takes the count
            // of bound arguments, 0 because none of these queries has a parameter.
            this.dailyPeriods = LPT2.class_(database.database.getInvalidationTracker(), new String[]{"hh_blood_pressure"}, false,
                    new ModelQueryTask(database,
                            RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, 0 id FROM hh_blood_pressure ORDER BY `time` DESC", 0), 8 ));

        }
        if (this.weeklyPeriods == null) {
            final HealthDao database2 = Utils.getHealthDao(AppContainer.getComponent());
            this.weeklyPeriods = LPT2.class_(database2.database.getInvalidationTracker(), new String[]{"hh_blood_pressure"}, false,
                    new ModelQueryTask(database2,
                            RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, 0 id FROM hh_blood_pressure ORDER BY `time` DESC", 0), 9 ));

        }
        if (this.monthlyPeriods == null) {
            final HealthDao database3 = Utils.getHealthDao(AppContainer.getComponent());
            // The monthly query keeps only year and month and adds a constant -1 weekCounter
            // column; the yearly one below keeps only year with a constant -1 monthCounter.
            this.monthlyPeriods = LPT2.class_(database3.database.getInvalidationTracker(), new String[]{"hh_blood_pressure"}, false,
                    new ModelQueryTask(database3,
                            RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, -1 weekCounter FROM hh_blood_pressure ORDER BY `time` DESC", 0), 10 ));

        }
        if (this.yearlyPeriods == null) {
            final HealthDao database4 = Utils.getHealthDao(AppContainer.getComponent());
            this.yearlyPeriods = LPT2.class_(database4.database.getInvalidationTracker(), new String[]{"hh_blood_pressure"}, false,
                    new ModelQueryTask(database4,
                            RoomSQLiteQuery.acquire("SELECT DISTINCT year, -1 monthCounter FROM hh_blood_pressure ORDER BY `time` DESC", 0), 11 ));

        }
    }

}

/*
 * Builds four observable query results over the hh_workout table for the workout screens: one row
 * per workout, one per day, one per month and one per year, ordered by time descending. Each
 * result is created once and kept across later onCreate calls.
 */
package app.workout;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPT2;
import androidx.room.RoomSQLiteQuery;

import app.ads.AppViewModel;

import app.chart.paint.Utils;
import app.di.ServiceLocator;

import hu.selronia.tibowa.db.ModelQueryTask;

public final class WorkoutDataViewModel extends AppViewModel {

    public LPT2 workoutDays;
    public LPT2 distinctDays;
    public LPT2 monthlyCounts;
    public LPT2 yearlyCounts;

    public WorkoutDataViewModel(@NonNull Application application) {
        super(application);
        workoutDays = null;
        distinctDays = null;
        monthlyCounts = null;
        yearlyCounts = null;
    }

    @Override
    public void onCreate(Bundle args) {
        // Marks the screen as loading before the queries are set up.
        loading.setValue(true);

        if (workoutDays == null) {
            var healthDao = Utils.getHealthDao((ServiceLocator.get()));

            var q = RoomSQLiteQuery.acquire("SELECT year, month, day, id FROM hh_workout ORDER BY `time_start` DESC", 0);
            // Each result is tied to the invalidation tracker for hh_workout; the last
            // ModelQueryTask argument, 20 to 23, differs per query.
            workoutDays = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_workout"}, false,
                            new ModelQueryTask(healthDao, q, 20));

        }

        if (distinctDays == null) {
            var healthDao = Utils.getHealthDao((ServiceLocator.get()));

            // DISTINCT with a constant id of 0 collapses several workouts on the same day into one
            // row.
            var q = RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, 0 id FROM hh_workout ORDER BY `time` DESC", 0);
            distinctDays = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_workout"}, false,
                            new ModelQueryTask(healthDao, q, 21));

        }

        if (monthlyCounts == null) {
            var healthDao = Utils.getHealthDao((ServiceLocator.get()));

            // weekCounter is a constant -1 column in every row, not a stored value.
            var q = RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, -1 weekCounter FROM hh_workout ORDER BY `time` DESC", 0);
            monthlyCounts = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_workout"}, false,
                            new ModelQueryTask(healthDao, q, 22));

        }

        if (yearlyCounts == null) {
            var healthDao = Utils.getHealthDao((ServiceLocator.get()));

            // As above, monthCounter is the constant -1 and DISTINCT leaves one row per year.
            var q = RoomSQLiteQuery.acquire("SELECT DISTINCT year, -1 monthCounter FROM hh_workout ORDER BY `time` DESC", 0);
            yearlyCounts = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_workout"}, false,
                            new ModelQueryTask(healthDao, q, 23));

        }
    }
}

/*
 * A view model that, on creation, marks itself loading and lazily builds four Room-backed
 * observable queries over hh_activity, each newest first. Two list distinct days, one lists
 * distinct months and one lists distinct years. Each query is built only while its field is still
 * null, so repeated onCreate calls keep the existing streams. Each one registers hh_activity with
 * the database's invalidation tracker and gets its own ModelQueryTask code, from 12 to 15.
 */
package app.stats;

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

public final class PeriodListViewModel extends AppViewModel {
    /**
     * Null until onCreate runs. Readers before that point get null rather than an empty stream.
     */
    public LPT2 dailyPeriods;
    public LPT2 dailyPeriodsAlt;
    public LPT2 monthWeeks;
    public LPT2 yearMonths;

    public PeriodListViewModel(@NonNull Application application) {
        super(application);
        dailyPeriods = null;
        dailyPeriodsAlt = null;
        monthWeeks = null;
        yearMonths = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        loading.setValue(Boolean.TRUE);
        if (dailyPeriods == null) {
            HealthDao dao = Utils.getHealthDao(ServiceLocator.getInstance());
            // The 0 passed to acquire is the bind-argument count, since the SQL has no
            // placeholders. The constant column 0 id fills a result column that the table does not
            // select.
            RoomSQLiteQuery lpt2 = RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, 0 id FROM hh_activity ORDER BY `time` DESC", 0);
            dailyPeriods = LPT2.class_(dao.database.getInvalidationTracker(), new String[] {"hh_activity"}, false, new ModelQueryTask(dao, lpt2, 12));
        }
        if (dailyPeriodsAlt == null) {
            HealthDao dao = Utils.getHealthDao(ServiceLocator.getInstance());
            RoomSQLiteQuery lpt2 = RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, day, 0 id FROM hh_activity ORDER BY `time` DESC", 0);
            // The SQL is the same as for dailyPeriods; only the task code 13 differs.
            dailyPeriodsAlt = LPT2.class_(dao.database.getInvalidationTracker(), new String[] {"hh_activity"}, false, new ModelQueryTask(dao, lpt2, 13));
        }
        if (monthWeeks == null) {
            HealthDao dao = Utils.getHealthDao(ServiceLocator.getInstance());
            // The constant -1 weekCounter column comes back on every month row.
            RoomSQLiteQuery lpt2 = RoomSQLiteQuery.acquire("SELECT DISTINCT year, month, -1 weekCounter FROM hh_activity ORDER BY `time` DESC", 0);
            monthWeeks = LPT2.class_(dao.database.getInvalidationTracker(), new String[] {"hh_activity"}, false, new ModelQueryTask(dao, lpt2, 14));
        }
        if (yearMonths == null) {
            HealthDao dao = Utils.getHealthDao(ServiceLocator.getInstance());
            RoomSQLiteQuery lpt2 = RoomSQLiteQuery.acquire("SELECT DISTINCT year, -1 monthCounter FROM hh_activity ORDER BY `time` DESC", 0);
            yearMonths = LPT2.class_(dao.database.getInvalidationTracker(), new String[] {"hh_activity"}, false, new ModelQueryTask(dao, lpt2, 15));
        }
    }
}

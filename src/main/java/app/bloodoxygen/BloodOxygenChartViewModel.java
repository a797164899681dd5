/*
 * Marks the screen as loading and builds four observable query results over hh_blood_oxygen. Each
 * result is tied to the DAO database's invalidation tracker for that table and fed by a
 * ModelQueryTask. A result is built only while its field is still null, so repeated onCreate calls
 * reuse what exists. Rows come newest first by time, and the task codes 4 to 7 are what tell the
 * four ModelQueryTask instances apart.
 */
package app.bloodoxygen;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPT2;

import app.di.ServiceLocator;
import app.chart.paint.Utils;
import app.ads.AppViewModel;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ModelQueryTask;

public final class BloodOxygenChartViewModel extends AppViewModel {

    public androidx.room.LPT2 dailyDates = null;
    public androidx.room.LPT2 dailyDetails = null;
    public androidx.room.LPT2 weeklyDates = null;
    public androidx.room.LPT2 monthlyDates = null;

    public BloodOxygenChartViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the queries are built, even when all four fields already exist.
        loading.setValue(Boolean.TRUE);
        if (dailyDates == null) {
            HealthDao dao = Utils.getHealthDao(ServiceLocator.getComponent());
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                    "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_oxygen ORDER BY `time` DESC", 0);
            dailyDates = LPT2.class_(dao.database.getInvalidationTracker(), new String[]{"hh_blood_oxygen"}, false, new ModelQueryTask(dao, query, 4));
        }
        if (dailyDetails == null) {
            HealthDao dao = Utils.getHealthDao(ServiceLocator.getComponent());
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                    "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_oxygen ORDER BY `time` DESC", 0);
            // Same SQL as dailyDates; only the task code, 5 instead of 4, differs.
            dailyDetails = LPT2.class_(dao.database.getInvalidationTracker(), new String[]{"hh_blood_oxygen"}, false, new ModelQueryTask(dao, query, 5));
        }
        if (weeklyDates == null) {
            HealthDao dao = Utils.getHealthDao(ServiceLocator.getComponent());
            // The constant -1 fills weekCounter, so each distinct year and month comes back once
            // with that placeholder.
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                    "SELECT DISTINCT year, month, -1 weekCounter FROM hh_blood_oxygen ORDER BY `time` DESC", 0);
            weeklyDates = LPT2.class_(dao.database.getInvalidationTracker(), new String[]{"hh_blood_oxygen"}, false, new ModelQueryTask(dao, query, 6));
        }
        if (monthlyDates == null) {
            HealthDao dao = Utils.getHealthDao(ServiceLocator.getComponent());
            // Rows are distinct by year alone, with -1 in monthCounter.
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                    "SELECT DISTINCT year, -1 monthCounter FROM hh_blood_oxygen ORDER BY `time` DESC", 0);
            monthlyDates = LPT2.class_(dao.database.getInvalidationTracker(), new String[]{"hh_blood_oxygen"}, false, new ModelQueryTask(dao, query, 7));
        }
    }


}

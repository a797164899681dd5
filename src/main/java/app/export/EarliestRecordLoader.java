/*
 * Fills in missing export start times from the database on a worker thread. It is built with the
 * five start times already known. For each one that is zero, it reads the single oldest row of the
 * matching table, ordered by time ascending, and posts that row's time to the matching LiveData on
 * the view model. The five lookups run one after another in a fixed order (activity, sleep, pulse,
 * blood oxygen, workout), each with its own query and cursor. A kind whose start is nonzero is
 * skipped without touching the database.
 */
package app.export;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chart.paint.Utils;
import app.di.ServiceLocator;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;

/**
 * The captured start values never change after construction, so every run of the same instance
 * repeats the same set of lookups.
 */
public final class EarliestRecordLoader implements Runnable {

    /**
     * View model whose LiveData receive the looked-up times; run writes them only through
     * postValue, which hands the value over to the main thread because this code runs on an
     * executor.
     */
    public final ExportViewModel viewModel;
    /**
     * A value of 0 means no start is known yet and triggers the lookup for that kind; any other
     * value, even a negative one, skips it.
     */
    public final long activityStart;
    public final long sleepStart;
    public final long pulseStart;
    public final long oxygenStart;
    public final long workoutStart;

    public EarliestRecordLoader(ExportViewModel viewModel, long activityStart, long sleepStart, long pulseStart, long oxygenStart, long workoutStart) {
        this.viewModel = viewModel;
        this.activityStart = activityStart;
        this.sleepStart = sleepStart;
        this.pulseStart = pulseStart;
        this.oxygenStart = oxygenStart;
        this.workoutStart = workoutStart;
    }

    // Each start time that is still unset gets the time of the oldest stored record of its kind.
    @Override
    public final void run() {
        if (activityStart == 0) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getContextHolder());
            // The column order in this SELECT fixes the indexes read below: 0 is id, 1 is time,
            // and so on up to 10 for calorie. A change here must be matched in the constructor
            // call.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_activity`.`id` AS `id`, `hh_activity`.`time` AS `time`, `hh_activity`.`year` AS `year`, `hh_activity`.`week` AS `week`, `hh_activity`.`month` AS `month`, `hh_activity`.`day` AS `day`, `hh_activity`.`hour` AS `hour`, `hh_activity`.`minute` AS `minute`, `hh_activity`.`value` AS `value`, `hh_activity`.`distance` AS `distance`, `hh_activity`.`calorie` AS `calorie` FROM hh_activity ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            // Room's check that this blocking query is not issued from inside a suspending
            // transaction; it throws if it is.
            database.assertNotSuspendingTransaction();
            Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
            ActivityEntity first;
            try {
                // moveToFirst is false on an empty table, and LIMIT 1 means at most one row is
                // ever read.
                if (cursor.moveToFirst()) {
                    first = new ActivityEntity(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                            cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10));
                } else {
                    first = null;
                }
            } finally {
                // Closing the cursor and releasing the pooled query happen even when a getter or
                // the constructor throws; the exception then leaves run, and the kinds after this
                // one are not looked up in that run.
                cursor.close();
                query.release();
            }
            // An empty table leaves first null. Nothing is posted, the start stays unset, and the
            // next onCreate looks it up again.
            if (first != null) {
                // Only the time of the oldest row is used; the other columns are read just to
                // build the entity.
                viewModel.activityStartLive.postValue(first.time);
            }
        }

        // Each kind is decided on its own: a stored sleep start skips this block even if activity
        // was looked up above.
        if (sleepStart == 0) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getContextHolder());
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_sleep`.`id` AS `id`, `hh_sleep`.`time` AS `time`, `hh_sleep`.`year` AS `year`, `hh_sleep`.`week` AS `week`, `hh_sleep`.`month` AS `month`, `hh_sleep`.`day` AS `day`, `hh_sleep`.`time_start` AS `time_start`, `hh_sleep`.`time_end` AS `time_end` FROM hh_sleep ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
            SleepEntity first;
            try {
                if (cursor.moveToFirst()) {
                    // Columns 6 and 7 are time_start and time_end, read as longs like time; the
                    // calendar fields are ints.
                    first = new SleepEntity(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                            cursor.getInt(5), cursor.getLong(6), cursor.getLong(7));
                } else {
                    first = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
            // As for activity, an empty hh_sleep posts nothing and leaves the sleep start unset.
            if (first != null) {
                viewModel.sleepStartLive.postValue(first.time);
            }
        }

        if (pulseStart == 0) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getContextHolder());
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_pulse`.`id` AS `id`, `hh_pulse`.`time` AS `time`, `hh_pulse`.`year` AS `year`, `hh_pulse`.`week` AS `week`, `hh_pulse`.`month` AS `month`, `hh_pulse`.`day` AS `day`, `hh_pulse`.`hour` AS `hour`, `hh_pulse`.`minute` AS `minute`, `hh_pulse`.`value` AS `value`, `hh_pulse`.`_synchronized` AS `_synchronized` FROM hh_pulse ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
            PulseEntity first;
            try {
                if (cursor.moveToFirst()) {
                    // Column 9 holds an integer turned into a boolean: 0 gives false, and any
                    // other value, such as 1 or 2, gives true.
                    first = new PulseEntity(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                            cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9) != 0);
                } else {
                    first = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
            if (first != null) {
                viewModel.pulseStartLive.postValue(first.time);
            }
        }

        if (oxygenStart == 0) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getContextHolder());
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_blood_oxygen`.`id` AS `id`, `hh_blood_oxygen`.`time` AS `time`, `hh_blood_oxygen`.`year` AS `year`, `hh_blood_oxygen`.`week` AS `week`, `hh_blood_oxygen`.`month` AS `month`, `hh_blood_oxygen`.`day` AS `day`, `hh_blood_oxygen`.`hour` AS `hour`, `hh_blood_oxygen`.`minute` AS `minute`, `hh_blood_oxygen`.`value` AS `value`, `hh_blood_oxygen`.`_synchronized` AS `_synchronized` FROM hh_blood_oxygen ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
            BloodOxygenEntity first;
            try {
                if (cursor.moveToFirst()) {
                    // This constructor takes no value argument. Columns 0 to 7 and the flag from
                    // column 9 go in, and column 8 is stored into value on the next line.
                    first = new BloodOxygenEntity(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                            cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(9) != 0);
                    first.value = cursor.getInt(8);
                } else {
                    first = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
            if (first != null) {
                viewModel.oxygenStartLive.postValue(first.time);
            }
        }

        if (workoutStart == 0) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getContextHolder());
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_workout`.`id` AS `id`, `hh_workout`.`time` AS `time`, `hh_workout`.`year` AS `year`, `hh_workout`.`week` AS `week`, `hh_workout`.`month` AS `month`, `hh_workout`.`day` AS `day`, `hh_workout`.`time_start` AS `time_start`, `hh_workout`.`time_end` AS `time_end`, `hh_workout`.`type` AS `type`, `hh_workout`.`step` AS `step`, `hh_workout`.`distance` AS `distance`, `hh_workout`.`calorie` AS `calorie`, `hh_workout`.`heart_rate_min` AS `heart_rate_min`, `hh_workout`.`heart_rate_max` AS `heart_rate_max`, `hh_workout`.`heart_rate_avg` AS `heart_rate_avg` FROM hh_workout ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
            WorkoutEntity first;
            try {
                if (cursor.moveToFirst()) {
                    // Here the constructor starts at column 1. A NULL type in column 8 becomes a
                    // null String instead of reaching getString, and the id from column 0 is set
                    // on the next line.
                    first = new WorkoutEntity(cursor.getLong(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5),
                            cursor.getLong(6), cursor.getLong(7), cursor.isNull(8) ? null : cursor.getString(8), cursor.getInt(9),
                            cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getInt(14));
                    first.id = cursor.getLong(0);
                } else {
                    first = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
            if (first != null) {
                // The target is the view model field named workoutStart, a LiveData, not this
                // class's workoutStart long that gated this block.
                viewModel.workoutStart.postValue(first.time);
            }
        }
    }
}

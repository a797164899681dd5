/*
 * Loads the records to export for one data kind, as a task whose result is a plain Object. The
 * type given at construction chooses the kind. For 0 activity, 2 sleep, 3 pulse and 4 blood
 * oxygen, it queries rows whose time is at or after the matching start LiveData on the owner's
 * view model, newest first, and maps each row to an entity in a list. Type 1 and any other value
 * go through HealthDao.getActivitiesSince, 1 with the activity start and the rest with the workout
 * start. Callers must cast the result by the type they asked for.
 */
package app.export;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.di.ServiceLocator;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecordQueryCallable implements Callable {

    /**
     * Selector for the switch in call; values outside 0 to 4 fall to the default branch.
     */
    public final int type;
    /**
     * Fragment whose viewModel supplies the start times. It is read when call runs, not at
     * construction, so a start changed in between is the one used.
     */
    public final ExportDataFragment owner;

    public RecordQueryCallable(ExportDataFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0: {
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                // getValue returns a Long that is unboxed here, so the LiveData must already hold
                // a value. If it has none, unboxing throws NullPointerException before any query
                // starts.
                long since = owner.viewModel.activityStartLive.getValue();
                // The bound start is inclusive: with since 1000, a row whose time is exactly 1000
                // is returned. Rows come newest first.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_activity WHERE `time` >= ? ORDER BY `time` DESC", 1);
                query.bindLong(1, since);
                RoomDatabase database = healthDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
                ArrayList<ActivityEntity> list;
                try {
                    // Column positions are fetched by name once, before the loop, and reused for
                    // every row, so the order of the SELECT * columns does not matter here.
                    int idColumn = com.bumptech.glide.PRn.s(cursor, "id");
                    int timeColumn = com.bumptech.glide.PRn.s(cursor, "time");
                    int yearColumn = com.bumptech.glide.PRn.s(cursor, "year");
                    int weekColumn = com.bumptech.glide.PRn.s(cursor, "week");
                    int monthColumn = com.bumptech.glide.PRn.s(cursor, "month");
                    int dayColumn = com.bumptech.glide.PRn.s(cursor, "day");
                    int hourColumn = com.bumptech.glide.PRn.s(cursor, "hour");
                    int minuteColumn = com.bumptech.glide.PRn.s(cursor, "minute");
                    int valueColumn = com.bumptech.glide.PRn.s(cursor, "value");
                    int distanceColumn = com.bumptech.glide.PRn.s(cursor, "distance");
                    int calorieColumn = com.bumptech.glide.PRn.s(cursor, "calorie");
                    // The list is presized from the row count; an empty result gives an empty
                    // list, so this branch never returns null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new ActivityEntity(cursor.getLong(idColumn), cursor.getLong(timeColumn), cursor.getInt(yearColumn),
                                cursor.getInt(weekColumn), cursor.getInt(monthColumn), cursor.getInt(dayColumn), cursor.getInt(hourColumn),
                                cursor.getInt(minuteColumn), cursor.getInt(valueColumn), cursor.getInt(distanceColumn), cursor.getInt(calorieColumn)));
                    }
                } finally {
                    // Runs even if mapping a row throws, so the cursor is closed and the pooled
                    // query released before the exception leaves call.
                    cursor.close();
                    query.release();
                }
                return list;
            }
            // Delegates to a DAO method instead of an inline query, with the same activity start
            // as case 0, and carries the same precondition that the LiveData holds a value.
            case 1: return ServiceLocator.getAppComponent().getDatabase().getHealthDao().getActivitiesSince(owner.viewModel.activityStartLive.getValue());
            case 2: {
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                // As in case 0, sleepStartLive must hold a value or unboxing throws.
                long since = owner.viewModel.sleepStartLive.getValue();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_sleep WHERE `time` >= ? ORDER BY `time` DESC", 1);
                query.bindLong(1, since);
                RoomDatabase database = healthDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
                ArrayList<SleepEntity> list;
                try {
                    int idColumn = com.bumptech.glide.PRn.s(cursor, "id");
                    int timeColumn = com.bumptech.glide.PRn.s(cursor, "time");
                    int yearColumn = com.bumptech.glide.PRn.s(cursor, "year");
                    int weekColumn = com.bumptech.glide.PRn.s(cursor, "week");
                    int monthColumn = com.bumptech.glide.PRn.s(cursor, "month");
                    int dayColumn = com.bumptech.glide.PRn.s(cursor, "day");
                    // time_start and time_end are read as longs, like time, while the calendar
                    // fields are ints.
                    int timeStartColumn = com.bumptech.glide.PRn.s(cursor, "time_start");
                    int timeEndColumn = com.bumptech.glide.PRn.s(cursor, "time_end");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new SleepEntity(cursor.getLong(idColumn), cursor.getLong(timeColumn), cursor.getInt(yearColumn),
                                cursor.getInt(weekColumn), cursor.getInt(monthColumn), cursor.getInt(dayColumn),
                                cursor.getLong(timeStartColumn), cursor.getLong(timeEndColumn)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
            case 3: {
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                // pulseStartLive must hold a value before call; the query below then follows the
                // same steps as case 0.
                long since = owner.viewModel.pulseStartLive.getValue();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_pulse WHERE `time` >= ? ORDER BY `time` DESC", 1);
                query.bindLong(1, since);
                RoomDatabase database = healthDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
                ArrayList<PulseEntity> list;
                try {
                    int idColumn = com.bumptech.glide.PRn.s(cursor, "id");
                    int timeColumn = com.bumptech.glide.PRn.s(cursor, "time");
                    int yearColumn = com.bumptech.glide.PRn.s(cursor, "year");
                    int weekColumn = com.bumptech.glide.PRn.s(cursor, "week");
                    int monthColumn = com.bumptech.glide.PRn.s(cursor, "month");
                    int dayColumn = com.bumptech.glide.PRn.s(cursor, "day");
                    int hourColumn = com.bumptech.glide.PRn.s(cursor, "hour");
                    int minuteColumn = com.bumptech.glide.PRn.s(cursor, "minute");
                    int valueColumn = com.bumptech.glide.PRn.s(cursor, "value");
                    // _synchronized is stored as an integer and turned into a boolean: 0 is false,
                    // and any other value is true.
                    int synchronizedColumn = com.bumptech.glide.PRn.s(cursor, "_synchronized");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new PulseEntity(cursor.getLong(idColumn), cursor.getLong(timeColumn), cursor.getInt(yearColumn),
                                cursor.getInt(weekColumn), cursor.getInt(monthColumn), cursor.getInt(dayColumn), cursor.getInt(hourColumn),
                                cursor.getInt(minuteColumn), cursor.getInt(valueColumn), cursor.getInt(synchronizedColumn) != 0));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
            case 4: {
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                // oxygenStartLive must hold a value, as in the cases above.
                long since = owner.viewModel.oxygenStartLive.getValue();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_blood_oxygen WHERE `time` >= ? ORDER BY `time` DESC", 1);
                query.bindLong(1, since);
                RoomDatabase database = healthDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
                ArrayList<BloodOxygenEntity> list;
                try {
                    int idColumn = com.bumptech.glide.PRn.s(cursor, "id");
                    int timeColumn = com.bumptech.glide.PRn.s(cursor, "time");
                    int yearColumn = com.bumptech.glide.PRn.s(cursor, "year");
                    int weekColumn = com.bumptech.glide.PRn.s(cursor, "week");
                    int monthColumn = com.bumptech.glide.PRn.s(cursor, "month");
                    int dayColumn = com.bumptech.glide.PRn.s(cursor, "day");
                    int hourColumn = com.bumptech.glide.PRn.s(cursor, "hour");
                    int minuteColumn = com.bumptech.glide.PRn.s(cursor, "minute");
                    int valueColumn = com.bumptech.glide.PRn.s(cursor, "value");
                    int synchronizedColumn = com.bumptech.glide.PRn.s(cursor, "_synchronized");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor has no value parameter, so the value column is stored on
                        // the entity on the next line, before it is added.
                        BloodOxygenEntity entity = new BloodOxygenEntity(cursor.getLong(idColumn), cursor.getLong(timeColumn),
                                cursor.getInt(yearColumn), cursor.getInt(weekColumn), cursor.getInt(monthColumn), cursor.getInt(dayColumn),
                                cursor.getInt(hourColumn), cursor.getInt(minuteColumn), cursor.getInt(synchronizedColumn) != 0);
                        entity.value = cursor.getInt(valueColumn);
                        list.add(entity);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
            // This branch also unboxes a Long, so the view model's workoutStart must already be
            // set. Whatever getActivitiesSince returns is passed through unchanged.
            default: return ServiceLocator.getAppComponent().getDatabase().getHealthDao().getActivitiesSince(owner.viewModel.workoutStart.getValue());
        }
    }
}

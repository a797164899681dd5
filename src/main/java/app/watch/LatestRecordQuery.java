/*
 * Runs one of six fixed Room queries against the health DAO's database, chosen by an integer type
 * code, and maps the single newest row into its entity class. Every branch follows the same steps:
 * acquire a query with no bind arguments, check the transaction state, open a cursor, read columns
 * by position into the entity, then close the cursor and release the query in a finally block. The
 * result comes back as a plain Object, so the caller must cast it to the entity type that matches
 * the code it passed.
 */
package app.watch;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;

import java.util.concurrent.Callable;

/**
 * Loads the most recent record of one health table, selected by {@code queryType}; returns null when the table is empty.
 */
public final class LatestRecordQuery implements Callable {
    /**
     * Type code: 0 is activity, 1 pulse, 2 blood oxygen, 3 blood pressure and 4 sleep; any other
     * value, such as 5 or -1, selects workout.
     */
    public final int queryType;
    /**
     * Supplies the HealthDao whose database field every branch queries.
     */
    public final AppDatabase database;

    public LatestRecordQuery(AppDatabase database, int queryType) {
        this.queryType = queryType;
        this.database = database;
    }

    /**
     * Each call runs its query on the calling thread and builds a new entity; nothing is cached
     * between calls.
     */
    @Override
    public final Object call() {
        switch (this.queryType) {
            case 0: {
                HealthDao healthDao = database.getHealthDao();
                // ORDER BY time DESC with LIMIT 1 yields at most one row, the newest by time; the
                // 0 means the statement has no bind arguments.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT `hh_activity`.`id` AS `id`, `hh_activity`.`time` AS `time`, `hh_activity`.`year` AS `year`, `hh_activity`.`week` AS `week`, `hh_activity`.`month` AS `month`, `hh_activity`.`day` AS `day`, `hh_activity`.`hour` AS `hour`, `hh_activity`.`minute` AS `minute`, `hh_activity`.`value` AS `value`, `hh_activity`.`distance` AS `distance`, `hh_activity`.`calorie` AS `calorie` FROM hh_activity ORDER BY `time` DESC LIMIT 1", 0);
                // Each branch takes the Room database from the DAO's field rather than from the
                // AppDatabase directly.
                RoomDatabase roomDatabase = healthDao.database;
                // This Room guard throws when the blocking read is made from inside a suspending
                // transaction's context.
                roomDatabase.assertNotSuspendingTransaction();
                // Columns are read from this cursor by index, so each field's index must follow
                // the order of the SELECT list.
                Cursor cursor = com.bumptech.glide.prN_2.g(roomDatabase, query, false);
                ActivityEntity activity;
                try {
                    if (cursor.moveToFirst()) {
                        // Indexes 0 to 10 match id, time, year, week, month, day, hour, minute,
                        // value, distance and calorie in the SELECT.
                        long id = cursor.getLong(0);
                        long time = cursor.getLong(1);
                        int year = cursor.getInt(2);
                        int week = cursor.getInt(3);
                        int month = cursor.getInt(4);
                        int day = cursor.getInt(5);
                        int hour = cursor.getInt(6);
                        int minute = cursor.getInt(7);
                        int value = cursor.getInt(8);
                        int distance = cursor.getInt(9);
                        int calorie = cursor.getInt(10);
                        activity = new ActivityEntity(id, time, year, week, month, day, hour, minute, value, distance,
                                calorie);
                    } else {
                        activity = null;
                    }
                } finally {
                    // The cursor is closed and the query is returned to Room's pool even when a
                    // read throws, so a failed read leaks neither.
                    cursor.close();
                    query.release();
                }
                // Returned after the finally, so the cursor is already closed when the entity
                // leaves.
                return activity;
            }

            case 1: {
                HealthDao healthDao = database.getHealthDao();
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT `hh_pulse`.`id` AS `id`, `hh_pulse`.`time` AS `time`, `hh_pulse`.`year` AS `year`, `hh_pulse`.`week` AS `week`, `hh_pulse`.`month` AS `month`, `hh_pulse`.`day` AS `day`, `hh_pulse`.`hour` AS `hour`, `hh_pulse`.`minute` AS `minute`, `hh_pulse`.`value` AS `value`, `hh_pulse`.`_synchronized` AS `_synchronized` FROM hh_pulse ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase = healthDao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(roomDatabase, query, false);
                PulseEntity pulse;
                try {
                    if (cursor.moveToFirst()) {
                        // Pulse indexes run from 0 for id through 7 for minute, then 8 for value
                        // and 9 for the synchronized flag.
                        long id = cursor.getLong(0);
                        long time = cursor.getLong(1);
                        int year = cursor.getInt(2);
                        int week = cursor.getInt(3);
                        int month = cursor.getInt(4);
                        int day = cursor.getInt(5);
                        int hour = cursor.getInt(6);
                        int minute = cursor.getInt(7);
                        int value = cursor.getInt(8);
                        // The synchronized column is stored as an integer; a nonzero value such as
                        // 1 reads as true and 0 reads as false.
                        boolean synchronizedFlag = cursor.getInt(9) != 0;
                        pulse = new PulseEntity(id, time, year, week, month, day, hour, minute, value,
                                synchronizedFlag);
                    } else {
                        pulse = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return pulse;
            }

            // Blood oxygen shares the pulse column layout but builds its entity differently,
            // setting value afterwards.
            case 2: {
                HealthDao healthDao = database.getHealthDao();
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT `hh_blood_oxygen`.`id` AS `id`, `hh_blood_oxygen`.`time` AS `time`, `hh_blood_oxygen`.`year` AS `year`, `hh_blood_oxygen`.`week` AS `week`, `hh_blood_oxygen`.`month` AS `month`, `hh_blood_oxygen`.`day` AS `day`, `hh_blood_oxygen`.`hour` AS `hour`, `hh_blood_oxygen`.`minute` AS `minute`, `hh_blood_oxygen`.`value` AS `value`, `hh_blood_oxygen`.`_synchronized` AS `_synchronized` FROM hh_blood_oxygen ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase = healthDao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(roomDatabase, query, false);
                BloodOxygenEntity bloodOxygen;
                try {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        long time = cursor.getLong(1);
                        int year = cursor.getInt(2);
                        int week = cursor.getInt(3);
                        int month = cursor.getInt(4);
                        int day = cursor.getInt(5);
                        int hour = cursor.getInt(6);
                        int minute = cursor.getInt(7);
                        // Index 9 is _synchronized; value at index 8 is left for later because the
                        // constructor does not take it.
                        boolean synchronizedFlag = cursor.getInt(9) != 0;
                        bloodOxygen = new BloodOxygenEntity(id, time, year, week, month, day, hour, minute,
                                synchronizedFlag);
                        // value is assigned from column 8 after construction, so the returned
                        // entity carries it just as the pulse entity does.
                        bloodOxygen.value = cursor.getInt(8);
                    } else {
                        bloodOxygen = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return bloodOxygen;
            }

            // Code 3 reads blood pressure, which stores two readings instead of one.
            case 3: {
                HealthDao healthDao = database.getHealthDao();
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT `hh_blood_pressure`.`id` AS `id`, `hh_blood_pressure`.`time` AS `time`, `hh_blood_pressure`.`year` AS `year`, `hh_blood_pressure`.`week` AS `week`, `hh_blood_pressure`.`month` AS `month`, `hh_blood_pressure`.`day` AS `day`, `hh_blood_pressure`.`hour` AS `hour`, `hh_blood_pressure`.`minute` AS `minute`, `hh_blood_pressure`.`value_systolic` AS `value_systolic`, `hh_blood_pressure`.`value_diastolic` AS `value_diastolic`, `hh_blood_pressure`.`_synchronized` AS `_synchronized` FROM hh_blood_pressure ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase = healthDao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(roomDatabase, query, false);
                BloodPressureEntity bloodPressure;
                try {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        long time = cursor.getLong(1);
                        int year = cursor.getInt(2);
                        int week = cursor.getInt(3);
                        int month = cursor.getInt(4);
                        int day = cursor.getInt(5);
                        int hour = cursor.getInt(6);
                        int minute = cursor.getInt(7);
                        // The two readings fill indexes 8 and 9, which pushes the synchronized
                        // flag to index 10, unlike the pulse and oxygen rows.
                        int valueSystolic = cursor.getInt(8);
                        int valueDiastolic = cursor.getInt(9);
                        boolean synchronizedFlag = cursor.getInt(10) != 0;
                        bloodPressure = new BloodPressureEntity(id, time, year, week, month, day, hour, minute,
                                valueSystolic, valueDiastolic, synchronizedFlag);
                    } else {
                        bloodPressure = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return bloodPressure;
            }

            // Code 4 reads sleep, ordered by time like the others even though its rows also carry
            // start and end times.
            case 4: {
                HealthDao healthDao = database.getHealthDao();
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT `hh_sleep`.`id` AS `id`, `hh_sleep`.`time` AS `time`, `hh_sleep`.`year` AS `year`, `hh_sleep`.`week` AS `week`, `hh_sleep`.`month` AS `month`, `hh_sleep`.`day` AS `day`, `hh_sleep`.`time_start` AS `time_start`, `hh_sleep`.`time_end` AS `time_end` FROM hh_sleep ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase = healthDao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(roomDatabase, query, false);
                SleepEntity sleep;
                try {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        long time = cursor.getLong(1);
                        int year = cursor.getInt(2);
                        int week = cursor.getInt(3);
                        int month = cursor.getInt(4);
                        int day = cursor.getInt(5);
                        // Sleep rows have no hour, minute or value; indexes 6 and 7 hold the start
                        // and end times as longs.
                        long timeStart = cursor.getLong(6);
                        long timeEnd = cursor.getLong(7);
                        sleep = new SleepEntity(id, time, year, week, month, day, timeStart, timeEnd);
                    } else {
                        sleep = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return sleep;
            }

            // Workout is the fallback for every unlisted code and orders by time_start rather than
            // time, so the newest workout is the one that started last.
            default: {
                HealthDao healthDao = database.getHealthDao();
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT `hh_workout`.`id` AS `id`, `hh_workout`.`time` AS `time`, `hh_workout`.`year` AS `year`, `hh_workout`.`week` AS `week`, `hh_workout`.`month` AS `month`, `hh_workout`.`day` AS `day`, `hh_workout`.`time_start` AS `time_start`, `hh_workout`.`time_end` AS `time_end`, `hh_workout`.`type` AS `type`, `hh_workout`.`step` AS `step`, `hh_workout`.`distance` AS `distance`, `hh_workout`.`calorie` AS `calorie`, `hh_workout`.`heart_rate_min` AS `heart_rate_min`, `hh_workout`.`heart_rate_max` AS `heart_rate_max`, `hh_workout`.`heart_rate_avg` AS `heart_rate_avg` FROM hh_workout ORDER BY `time_start` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase = healthDao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(roomDatabase, query, false);
                // Starts as null, so the empty-result path needs no else branch.
                WorkoutEntity workout = null;
                try {
                    if (cursor.moveToFirst()) {
                        // Workout columns 1 to 7 mirror the sleep time fields, then come 8 type, 9
                        // step, 10 distance, 11 calorie and 12 to 14 heart rate min, max and
                        // average.
                        long time = cursor.getLong(1);
                        int year = cursor.getInt(2);
                        int week = cursor.getInt(3);
                        int month = cursor.getInt(4);
                        int day = cursor.getInt(5);
                        long timeStart = cursor.getLong(6);
                        long timeEnd = cursor.getLong(7);
                        // type is the only nullable column read here; the isNull check keeps a SQL
                        // NULL as a Java null.
                        String type = null;
                        if (!cursor.isNull(8)) {
                            type = cursor.getString(8);
                        }
                        int step = cursor.getInt(9);
                        int distance = cursor.getInt(10);
                        int calorie = cursor.getInt(11);
                        int heartRateMin = cursor.getInt(12);
                        int heartRateMax = cursor.getInt(13);
                        int heartRateAvg = cursor.getInt(14);
                        workout = new WorkoutEntity(time, year, week, month, day, timeStart, timeEnd, type, step,
                                distance, calorie, heartRateMin, heartRateMax, heartRateAvg);
                        // The constructor takes no id, so index 0 is read last and assigned to the
                        // id field after construction.
                        workout.id = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return workout;
            }
        }
    }
}

/*
 * Reads and writes health, device-setting and weather tables of a Room database through raw SQL
 * and through insert, update and shared statement objects built once in the constructor. Reads
 * acquire a pooled RoomSQLiteQuery, bind arguments by position, copy each cursor row into an
 * entity, and in a finally block close the cursor and release the query. Writes run inside
 * beginTransaction, setTransactionSuccessful and endTransaction, so an exception before the
 * success mark rolls the work back. The static helpers take the dao as a parameter and chain
 * several of its reads: they fold workout totals into per-weekday, per-day or per-month activity
 * maps when the session is logged in, attach a neighbouring battery level to charging records, and
 * choose a current weather row with a forecast fallback. Several aggregate queries put literal
 * zeros in columns they do not group by, so their entities are summaries with placeholder fields
 * such as id 0 rather than stored rows.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.di.ServiceLocator;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds one RoomDatabase plus the statement objects built on it; instance methods issue a single
 * query or write each, while the static methods receive the dao explicitly and combine several of
 * its queries with in-memory merging.
 */
public final class HealthDao {
    /**
     * Every query, transaction and statement in this class runs against this one database, and
     * every adapter and shared statement below is constructed on the same instance, so their
     * writes take part in the transactions opened here.
     */
    public final RoomDatabase database;
    /**
     * Used by insertBattery; unlike the other insertion adapters it is built with a third, false
     * argument.
     */
    public final MultiEntityInsertionAdapter batteryInsertionAdapter;
    public final MultiEntityInsertionAdapter insertionAdapter8;
    public final MultiEntityInsertionAdapter insertionAdapter9;
    public final MultiEntityInsertionAdapter insertionAdapter10;
    public final MultiEntityInsertionAdapter insertionAdapter11;
    /**
     * Used by insertSleep, the only sleep write here, which passes the new row id back to its
     * caller.
     */
    public final MultiEntityInsertionAdapter sleepInsertionAdapter;
    public final MultiEntityInsertionAdapter insertionAdapter13;
    /**
     * Used by insertWorkout, which passes the id from insertAndReturnId back to its caller.
     */
    public final MultiEntityInsertionAdapter workoutInsertionAdapter;
    public final MultiEntityInsertionAdapter insertionAdapter15;
    /**
     * Used by insertAlarm, which discards the id that insertAndReturnId reports.
     */
    public final MultiEntityInsertionAdapter alarmInsertionAdapter;
    public final MultiEntityInsertionAdapter insertionAdapter1;
    /**
     * Used by insertReminder, which, like insertAlarm, discards the returned row id.
     */
    public final MultiEntityInsertionAdapter reminderInsertionAdapter;
    /**
     * Used by insertDnd; the returned row id is not passed on.
     */
    public final MultiEntityInsertionAdapter dndInsertionAdapter;
    /**
     * Used by replaceAll for its second step, after sharedStatement10 has already run and
     * committed in a separate transaction.
     */
    public final MultiEntityInsertionAdapter insertionAdapter5;
    public final MultiEntityInsertionAdapter insertionAdapter6;
    public final MultiEntityUpdateAdapter updateAdapter0;
    public final MultiEntityUpdateAdapter updateAdapter1;
    public final MultiEntityUpdateAdapter updateAdapter2;
    public final MultiEntityUpdateAdapter updateAdapter3;
    public final MultiEntityUpdateAdapter updateAdapter4;
    public final MultiEntityUpdateAdapter updateAdapter5;
    /**
     * Used by updateWorkouts, which hands it a whole varargs array inside one transaction.
     */
    public final MultiEntityUpdateAdapter workoutUpdateAdapter;
    public final MultiEntityUpdateAdapter updateAdapter8;
    public final MultiEntityUpdateAdapter updateAdapter9;
    public final MultiEntityUpdateAdapter updateAdapter10;
    public final MultiEntityUpdateAdapter updateAdapter11;
    public final MultiEntityUpdateAdapter updateAdapter12;
    /**
     * Used by upsertBattery for a single entity.
     */
    public final MultiEntityUpdateAdapter batteryUpdateAdapter;
    public final MultiEntityUpdateAdapter updateAdapter22;
    public final MultiEntityUpdateAdapter updateAdapter23;
    public final MultiEntityUpdateAdapter updateAdapter24;
    /**
     * Each DeleteQuery is handled as a SharedSQLiteStatement: acquire hands out a compiled
     * statement and release gives it back for reuse, so every acquire must be paired with a
     * release, which the callers do in finally blocks.
     */
    public final DeleteQuery sharedStatement0;
    public final DeleteQuery sharedStatement1;
    public final DeleteQuery sharedStatement2;
    public final DeleteQuery sharedStatement3;
    public final DeleteQuery sharedStatement4;
    public final DeleteQuery sharedStatement5;
    /**
     * Run by runSharedStatement7 with no bound arguments.
     */
    public final DeleteQuery sharedStatement7;
    public final DeleteQuery sharedStatement8;
    public final DeleteQuery sharedStatement9;
    public final DeleteQuery sharedStatement10;
    /**
     * Run by replaceAll with no bound arguments, before the list insert.
     */
    public final DeleteQuery sharedStatement11;
    /**
     * Run by runDayRangeStatement, which binds exactly three positional arguments: range start,
     * range end and a caller-supplied value, in that order.
     */
    public final DeleteQuery sharedStatement12;

    /**
     * Builds every adapter and shared statement once, all on the same database, so later calls
     * reuse these objects instead of creating them per call; because the fields are final they can
     * only be set here.
     */
    public HealthDao(RoomDatabase database) {
        this.database = database;
        batteryInsertionAdapter = new MultiEntityInsertionAdapter(database, 7, false);
        insertionAdapter8 = new MultiEntityInsertionAdapter(database, 8);
        insertionAdapter9 = new MultiEntityInsertionAdapter(database, 9);
        insertionAdapter10 = new MultiEntityInsertionAdapter(database, 10);
        insertionAdapter11 = new MultiEntityInsertionAdapter(database, 11);
        sleepInsertionAdapter = new MultiEntityInsertionAdapter(database, 12);
        insertionAdapter13 = new MultiEntityInsertionAdapter(database, 13);
        workoutInsertionAdapter = new MultiEntityInsertionAdapter(database, 14);
        insertionAdapter15 = new MultiEntityInsertionAdapter(database, 15);
        alarmInsertionAdapter = new MultiEntityInsertionAdapter(database, 0);
        insertionAdapter1 = new MultiEntityInsertionAdapter(database, 1);
        reminderInsertionAdapter = new MultiEntityInsertionAdapter(database, 2);
        dndInsertionAdapter = new MultiEntityInsertionAdapter(database, 3);
        new MultiEntityInsertionAdapter(database, 4);
        insertionAdapter5 = new MultiEntityInsertionAdapter(database, 5);
        insertionAdapter6 = new MultiEntityInsertionAdapter(database, 6);
        updateAdapter0 = new MultiEntityUpdateAdapter(database, 0);
        updateAdapter1 = new MultiEntityUpdateAdapter(database, 1);
        updateAdapter2 = new MultiEntityUpdateAdapter(database, 2);
        updateAdapter3 = new MultiEntityUpdateAdapter(database, 3);
        updateAdapter4 = new MultiEntityUpdateAdapter(database, 4);
        updateAdapter5 = new MultiEntityUpdateAdapter(database, 5);
        new MultiEntityUpdateAdapter(database, 6);
        workoutUpdateAdapter = new MultiEntityUpdateAdapter(database, 7);
        updateAdapter8 = new MultiEntityUpdateAdapter(database, 8);
        updateAdapter9 = new MultiEntityUpdateAdapter(database, 9);
        updateAdapter10 = new MultiEntityUpdateAdapter(database, 10);
        updateAdapter11 = new MultiEntityUpdateAdapter(database, 11);
        updateAdapter12 = new MultiEntityUpdateAdapter(database, 12);
        batteryUpdateAdapter = new MultiEntityUpdateAdapter(database, 13);
        new MultiEntityUpdateAdapter(database, 14);
        new MultiEntityUpdateAdapter(database, 15);
        new MultiEntityUpdateAdapter(database, 16);
        new MultiEntityUpdateAdapter(database, 17);
        new MultiEntityUpdateAdapter(database, 18);
        new MultiEntityUpdateAdapter(database, 19);
        new MultiEntityUpdateAdapter(database, 20);
        new MultiEntityUpdateAdapter(database, 21);
        updateAdapter22 = new MultiEntityUpdateAdapter(database, 22);
        updateAdapter23 = new MultiEntityUpdateAdapter(database, 23);
        updateAdapter24 = new MultiEntityUpdateAdapter(database, 24);
        new MultiEntityUpdateAdapter(database, 25);
        sharedStatement0 = new DeleteQuery(database, 0);
        sharedStatement1 = new DeleteQuery(database, 1);
        sharedStatement2 = new DeleteQuery(database, 2);
        sharedStatement3 = new DeleteQuery(database, 3);
        sharedStatement4 = new DeleteQuery(database, 4);
        sharedStatement5 = new DeleteQuery(database, 5);
        new DeleteQuery(database, 6);
        sharedStatement7 = new DeleteQuery(database, 7);
        sharedStatement8 = new DeleteQuery(database, 8);
        sharedStatement9 = new DeleteQuery(database, 9);
        sharedStatement10 = new DeleteQuery(database, 10);
        sharedStatement11 = new DeleteQuery(database, 11);
        sharedStatement12 = new DeleteQuery(database, 12);
    }

    /**
     * Returns every charging battery record, newest first, with lastState filled from a
     * neighbouring record. The newest entry takes the level of the latest row at or after its own
     * time, and each older entry takes the level of the latest discharging row strictly between
     * its time and the time of the next newer charging entry. Entries without such a neighbour
     * keep the lastState the BatteryEntity constructor gave them.
     */
    public static ArrayList<BatteryEntity> getChargingHistory(HealthDao dao) {
        // The state column is compared with an enum ordinal, so rows match only while the stored
        // numbers follow the current order of ChargingState's constants; reordering those
        // constants changes which rows are returned.
        int chargingState = ChargingState.CHARGING.ordinal();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_battery WHERE `state` = ? ORDER BY `time` DESC", 1);
        query.bindLong(1, chargingState);
        RoomDatabase database = dao.database;
        // Room's check that this blocking read is not issued from inside a suspending transaction
        // on another thread; it throws instead of running the query.
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BatteryEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int stateIndex = com.bumptech.glide.PRn.s(cursor, "state");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int levelIndex = com.bumptech.glide.PRn.s(cursor, "level");
            // Sized from the cursor's row count so the list does not have to grow while rows are
            // copied.
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                int state = cursor.getInt(stateIndex);
                long time = cursor.getLong(timeIndex);
                int level = cursor.getInt(levelIndex);
                // The constructor order is state, level, id, time, which differs from the column
                // order id, state, time, level, so arguments must be matched by name and not by
                // column position.
                entities.add(new BatteryEntity(state, level, id, time));
            }
        } finally {
            // Runs even if reading a row throws; release returns the query object to Room's pool,
            // so it must not be used after this point.
            cursor.close();
            query.release();
        }
        // The neighbour lookups are separate queries issued after the first cursor is closed and,
        // unless the caller holds a transaction, not grouped with it, so rows written in between
        // can show up in them.
        if (!entities.isEmpty()) {
            int size = entities.size();
            for (int i = 0; i < size; i++) {
                BatteryEntity entity = entities.get(i);
                // With charging entries at times 300, 200 and 100, index 0 looks at rows at or
                // after 300, index 1 searches the open interval between 200 and 300, and index 2
                // the open interval between 100 and 200 for the latest discharging row.
                if (i == 0) {
                    //last item get battery level after it
                    long time = entity.time;
                    // The bound is inclusive and there is no state filter, so when no newer row
                    // exists the charging row itself is found and its own level becomes lastState.
                    RoomSQLiteQuery nextQuery = RoomSQLiteQuery.acquire("SELECT * FROM hh_battery WHERE `time` >= ? ORDER BY `time` DESC LIMIT 1", 1);
                    nextQuery.bindLong(1, time);
                    database.assertNotSuspendingTransaction();
                    Cursor nextCursor = com.bumptech.glide.prN_2.g(database, nextQuery, false);
                    BatteryEntity nextBattery;
                    try {
                        int idIndex = com.bumptech.glide.PRn.s(nextCursor, "id");
                        int stateIndex = com.bumptech.glide.PRn.s(nextCursor, "state");
                        int timeIndex = com.bumptech.glide.PRn.s(nextCursor, "time");
                        int levelIndex = com.bumptech.glide.PRn.s(nextCursor, "level");
                        // moveToFirst is false for an empty result, which leaves nextBattery null
                        // and this entry's lastState untouched.
                        if (nextCursor.moveToFirst()) {
                            long id = nextCursor.getLong(idIndex);
                            int state = nextCursor.getInt(stateIndex);
                            long batteryTime = nextCursor.getLong(timeIndex);
                            int level = nextCursor.getInt(levelIndex);
                            nextBattery = new BatteryEntity(state, level, id, batteryTime);
                        } else {
                            nextBattery = null;
                        }
                    } finally {
                        nextCursor.close();
                        nextQuery.release();
                    }
                    if (nextBattery != null) {
                        entity.lastState = nextBattery.level;
                    }
                } else {
                    //get battery level before this item
                    int dischargingState = ChargingState.DISCHARGING.ordinal();
                    long startTime = entity.time;
                    // The list is sorted by time descending, so index i - 1 is the next newer
                    // charging record and endTime is never smaller than startTime; when both are
                    // equal the open interval is empty and nothing is found.
                    long endTime = entities.get(i - 1).time;
                    // Both bounds are strict, so a discharging row stamped exactly at either
                    // charging time is skipped; DESC with LIMIT 1 takes the discharging row
                    // closest to the newer charging record.
                    RoomSQLiteQuery previousQuery = RoomSQLiteQuery.acquire("SELECT * FROM hh_battery WHERE `state` = ? AND `time` > ?  AND `time` < ? ORDER BY `time` DESC LIMIT 1", 3);
                    previousQuery.bindLong(1, dischargingState);
                    previousQuery.bindLong(2, startTime);
                    previousQuery.bindLong(3, endTime);
                    database.assertNotSuspendingTransaction();
                    Cursor previousCursor = com.bumptech.glide.prN_2.g(database, previousQuery, false);
                    BatteryEntity previousBattery;
                    try {
                        int idIndex = com.bumptech.glide.PRn.s(previousCursor, "id");
                        int stateIndex = com.bumptech.glide.PRn.s(previousCursor, "state");
                        int timeIndex = com.bumptech.glide.PRn.s(previousCursor, "time");
                        int levelIndex = com.bumptech.glide.PRn.s(previousCursor, "level");
                        if (previousCursor.moveToFirst()) {
                            long id = previousCursor.getLong(idIndex);
                            int state = previousCursor.getInt(stateIndex);
                            long batteryTime = previousCursor.getLong(timeIndex);
                            int level = previousCursor.getInt(levelIndex);
                            previousBattery = new BatteryEntity(state, level, id, batteryTime);
                        } else {
                            previousBattery = null;
                        }
                    } finally {
                        previousCursor.close();
                        previousQuery.release();
                    }
                    // No discharging row in the window leaves this entry's lastState as
                    // constructed.
                    if (previousBattery != null) {
                        entity.lastState = previousBattery.level;
                    }
                }
            }
        }
        // An empty charging history is returned as an empty list without running any neighbour
        // query.
        return entities;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 for Sunday through 7 for Saturday) to one day's activity totals
     * within dateStart..dateEnd, then, for a logged-in session, folds each workout starting in the
     * range into the entry for its weekday. The caller's calendar is used as scratch space: its
     * time zone decides the weekday of each timestamp, and it is left set to the last time
     * processed.
     */
    public static HashMap<Integer, ActivityEntity> getActivityByWeekday(HealthDao dao, long dateStart, long dateEnd, Calendar calendar) {
        ArrayList<ActivityEntity> activityEntities = dao.getDailyActivity(dateStart, dateEnd);
        // Capacity 7 fits one key per weekday; if the range spans more than a week, a later day in
        // the list replaces an earlier one that falls on the same weekday.
        HashMap<Integer, ActivityEntity> dayActivityEntities = new HashMap<>(7);
        for (ActivityEntity activityEntity : activityEntities) {
            calendar.setTimeInMillis(activityEntity.time);
            // The weekday comes from the day's earliest activity timestamp, which MIN(time) in
            // getDailyActivity supplies.
            dayActivityEntities.put(calendar.get(Calendar.DAY_OF_WEEK), activityEntity);
        }
        // Workouts only add to the totals when the session manager reports a login; otherwise the
        // map holds activity days alone.
        if (ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
            // Decremented before each use, so placeholders get -1, -2 and so on, values that
            // differ from the literal 0 id of every grouped activity row.
            int id = 0;
            // Workouts are selected by time_start while activity days are selected by time, so a
            // workout starting inside the range counts even on a weekday with no activity row.
            for (WorkoutEntity workoutEntity : dao.getWorkoutsInRange(dateStart, dateEnd)) {
                calendar.setTimeInMillis(workoutEntity.timeStart);
                ActivityEntity existActivity = dayActivityEntities.get(calendar.get(Calendar.DAY_OF_WEEK));
                if (existActivity == null) {
                    // workout without a matching activity day gets a placeholder with a negative id
                    id--;
                    // The workout's step count becomes the placeholder's value, its start time
                    // becomes the placeholder's time, and hour and minute are 0.
                    ActivityEntity newActivity = new ActivityEntity(id, workoutEntity.timeStart, workoutEntity.year,
                            workoutEntity.week, workoutEntity.month, workoutEntity.day, 0, 0, workoutEntity.step,
                            workoutEntity.distance, workoutEntity.calorie);
                    dayActivityEntities.put(calendar.get(Calendar.DAY_OF_WEEK), newActivity);
                    // Once stored, a later workout on the same weekday finds this placeholder and
                    // adds to it instead of creating another one.
                    continue;
                }
                // Steps add into value, the field the activity query fills from SUM(value); a day
                // with value 4000 and a 1500-step workout ends at 5500. The entity returned by
                // getDailyActivity is changed in place.
                existActivity.value += workoutEntity.step;
                existActivity.distance += workoutEntity.distance;
                existActivity.calorie += workoutEntity.calorie;
            }
        }
        return dayActivityEntities;
    }

    /**
     * Keys each daily activity total by the millisecond value of the start of its day in the
     * caller's calendar, keeping the list order in a LinkedHashMap, then for a logged-in session
     * adds each workout to the entry for the same day or appends a placeholder. Each activity's
     * time field is overwritten with that day start, so the returned entities no longer carry
     * their earliest reading time.
     */
    public static LinkedHashMap<Long, ActivityEntity> getActivityByHour(HealthDao dao, long dateStart, long dateEnd, Calendar calendar) {
        ArrayList<ActivityEntity> activityEntities = dao.getDailyActivity(dateStart, dateEnd);
        int size = activityEntities.size();
        LinkedHashMap<Long, ActivityEntity> hourActivities = new LinkedHashMap<>(size);
        for (ActivityEntity activityEntity : activityEntities) {
            //yyyy-mm-dd
            calendar.setTimeInMillis(activityEntity.time);
            // Setting hour, minute, second and millisecond to their minimums moves the calendar to
            // 00:00:00.000 of the same day, so 14:35:20.500 becomes 00:00:00.000 while the day
            // itself stays the same.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            activityEntity.time = calendar.getTimeInMillis();
            // Insertion order follows the order of the list from getDailyActivity; placeholders
            // added below come after all activity days.
            hourActivities.put(activityEntity.time, activityEntity);
        }
        if (ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
            int id = 0;
            for (WorkoutEntity workoutEntity : dao.getWorkoutsInRange(dateStart, dateEnd)) {
                //yyyy-mm-dd
                calendar.setTimeInMillis(workoutEntity.time);
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                // Uses the same day-start key as the activity loop, so a workout meets the
                // activity entry of its own local day.
                ActivityEntity existActivity = hourActivities.get(calendar.getTimeInMillis());
                if (existActivity == null) {
                    id--;
                    long timeInMillis = calendar.getTimeInMillis();
                    // The placeholder's time is the day start rather than the workout start,
                    // matching the key it is stored under.
                    ActivityEntity newActivity = new ActivityEntity(id, timeInMillis, workoutEntity.year,
                            workoutEntity.week, workoutEntity.month, workoutEntity.day, 0, 0, workoutEntity.step,
                            workoutEntity.distance, workoutEntity.calorie);
                    hourActivities.put(timeInMillis, newActivity);
                    continue;
                }
                existActivity.value += workoutEntity.step;
                existActivity.distance += workoutEntity.distance;
                existActivity.calorie += workoutEntity.calorie;
            }
        }
        return hourActivities;
    }

    /**
     * Sums activity per stored year and month within dateStart..dateEnd and keys each total by
     * Calendar.MONTH (0 for January through 11 for December) of the group's earliest time; for a
     * logged-in session it also sums workouts per year and month and folds them into the matching
     * month. Months of different years share a key, so with a range longer than twelve months a
     * later group replaces an earlier one.
     */
    public static HashMap<Integer, ActivityEntity> getActivityByMonth(HealthDao dao, long dateStart, long dateEnd, Calendar calendar) {
        // Literal columns stand in for what the grouping discards: id, week, day, hour and minute
        // come back as 0 for every monthly row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(`time`) time, SUM(`value`) value, SUM(`distance`) distance, SUM(`calorie`) calorie, 0 id, `year` year, 0 week, `month` month, 0 day, 0 hour, 0 minute  FROM hh_activity WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`", 2);
        query.bindLong(1, dateStart);
        query.bindLong(2, dateEnd);
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        // Counter for placeholder ids of months that have workouts but no activity; it starts at 0
        // and is decremented before each use, giving -1, -2 and so on.
        int id = 0;
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<ActivityEntity> activityEntities;
        try {
            int count = cursor.getCount();
            activityEntities = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                // Columns are read by position, so the SELECT list order (time, value, distance,
                // calorie, id, year, week, month, day, hour, minute) must stay in step with these
                // indexes.
                long time = cursor.getLong(0);
                int value = cursor.getInt(1);
                int distance = cursor.getInt(2);
                int calorie = cursor.getInt(3);
                long activityId = cursor.getLong(4);
                int year = cursor.getInt(5);
                int week = cursor.getInt(6);
                int month = cursor.getInt(7);
                int day = cursor.getInt(8);
                int hour = cursor.getInt(9);
                int minute = cursor.getInt(10);
                activityEntities.add(new ActivityEntity(activityId, time, year, week, month, day, hour, minute, value,
                        distance, calorie));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // 12 is the number of Calendar.MONTH values.
        HashMap<Integer, ActivityEntity> monthActivityEntities = new HashMap<>(12);
        for (ActivityEntity activityEntity : activityEntities) {
            calendar.setTimeInMillis(activityEntity.time);
            // A group whose earliest time falls in March gets key 2, whatever the stored month
            // column holds.
            monthActivityEntities.put(calendar.get(Calendar.MONTH), activityEntity);
        }
        if (ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
            // Aggregates workouts per year and month: type, time_start, time_end, id, week and day
            // are literals, heart_rate_min and heart_rate_max take the month's extremes and
            // heart_rate_avg is the mean of the stored per-workout averages.
            RoomSQLiteQuery workoutQuery = RoomSQLiteQuery.acquire("SELECT MIN(`time`) time, 0 time_start, 0 time_end, 'UNKNOWN' type, SUM(`calorie`) calorie, SUM(`step`) step, SUM(`distance`) distance, MIN(`heart_rate_min`) heart_rate_min, MAX(`heart_rate_max`) heart_rate_max, AVG(`heart_rate_avg`) heart_rate_avg,  0 id, `year` year, 0 week, `month` month, 0 day  FROM hh_workout WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`", 2);
            workoutQuery.bindLong(1, dateStart);
            workoutQuery.bindLong(2, dateEnd);
            database.assertNotSuspendingTransaction();
            Cursor workoutCursor = com.bumptech.glide.prN_2.g(database, workoutQuery, false);
            ArrayList<WorkoutEntity> workoutEntities;
            try {
                int count = workoutCursor.getCount();
                workoutEntities = new ArrayList<>(count);
                while (workoutCursor.moveToNext()) {
                    long time = workoutCursor.getLong(0);
                    long timeStart = workoutCursor.getLong(1);
                    long timeEnd = workoutCursor.getLong(2);
                    String type = workoutCursor.isNull(3) ? null : workoutCursor.getString(3);
                    int calorie = workoutCursor.getInt(4);
                    int step = workoutCursor.getInt(5);
                    int distance = workoutCursor.getInt(6);
                    int heartRateMin = workoutCursor.getInt(7);
                    int heartRateMax = workoutCursor.getInt(8);
                    // AVG yields a real number and getInt drops its fraction, so an average of
                    // 71.8 comes back as 71.
                    int heartRateAvg = workoutCursor.getInt(9);
                    int year = workoutCursor.getInt(11);
                    int week = workoutCursor.getInt(12);
                    int month = workoutCursor.getInt(13);
                    int day = workoutCursor.getInt(14);
                    WorkoutEntity workoutEntity = new WorkoutEntity(time, year, week, month, day, timeStart, timeEnd,
                            type, step, distance, calorie, heartRateMin, heartRateMax, heartRateAvg);
                    // The id column is the literal 0 here; it is assigned after construction
                    // because the WorkoutEntity constructor takes no id.
                    workoutEntity.id = workoutCursor.getLong(10);
                    workoutEntities.add(workoutEntity);
                }
            } finally {
                workoutCursor.close();
                workoutQuery.release();
            }
            for (WorkoutEntity workoutEntity : workoutEntities) {
                // Keyed the same way as the activity map, by Calendar.MONTH of the group's
                // earliest time, so a workout month meets the activity month with the same
                // calendar month.
                calendar.setTimeInMillis(workoutEntity.time);
                ActivityEntity existActivity = monthActivityEntities.get(calendar.get(Calendar.MONTH));
                if (existActivity == null) {
                    id--;
                    ActivityEntity newActivity = new ActivityEntity(id, workoutEntity.timeStart, workoutEntity.year,
                            workoutEntity.week, workoutEntity.month, workoutEntity.day, 0, 0, workoutEntity.step,
                            workoutEntity.distance, workoutEntity.calorie);
                    monthActivityEntities.put(calendar.get(Calendar.MONTH), newActivity);
                    continue;
                }
                // Monthly step, distance and calorie sums add into the activity month in place;
                // 120000 activity steps plus 30000 workout steps give 150000.
                existActivity.value += workoutEntity.step;
                existActivity.distance += workoutEntity.distance;
                existActivity.calorie += workoutEntity.calorie;
            }
        }
        return monthActivityEntities;
    }

    /**
     * Runs sharedStatement10 with no bound arguments in one transaction, then inserts every
     * element of list through insertionAdapter5 in a second transaction. The two steps commit
     * separately: if the insert throws, only its own transaction rolls back and the first
     * statement's effect stays committed.
     */
    public static void replaceAll(HealthDao dao, List list) {
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = dao.sharedStatement10;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        try {
            // The transaction starts after acquire and inside the outer try, so the statement is
            // released even if beginning, executing or ending the transaction throws.
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark endTransaction rolls the statement's changes back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Gives the compiled statement back to its holder so the next acquire can reuse it
            // instead of compiling again.
            sharedStatement.release(statement);
        }
        // The check is repeated because the insert runs in a second transaction opened
        // independently of the first.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.insertionAdapter5.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs sharedStatement12 with three positional arguments: the start of the day containing the
     * moment two hours from now, that moment itself, and the caller's value. At 10:00 the range is
     * 00:00 to 12:00 of today; at 23:00 it is 00:00 to 01:00 of the next day, because the two-hour
     * shift crosses midnight before the day start is taken.
     */
    public static void runDayRangeStatement(HealthDao dao, long value) {
        Calendar calendar = Calendar.getInstance();
        // The range end is taken first so that the day truncation below works on the shifted time
        // rather than on the current time.
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        long rangeEnd = calendar.getTimeInMillis();
        // start of the day that contains the point two hours from now
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        long rangeStart = calendar.getTimeInMillis();
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = dao.sharedStatement12;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Positions 1, 2 and 3 must line up with the placeholders in the statement's SQL; swapping
        // start and end would change which rows the statement affects.
        statement.bindLong(1, rangeStart);
        statement.bindLong(2, rangeEnd);
        statement.bindLong(3, value);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }

    /**
     * Picks one weather row for the present: first the best CURRENT or FORECAST row stamped within
     * 30 minutes either side of the current minute, and only if none exists, the earliest FORECAST
     * row in the three hours after that window. Returns null when both searches find nothing.
     */
    public static WeatherEntry getCurrentWeather(HealthDao dao) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so both window edges fall on whole minutes; at
        // 14:07:42 the window runs from 13:37:00 to 14:37:00.
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        calendar.add(Calendar.MINUTE, -30);
        long timeStart = calendar.getTimeInMillis();
        // Adds 60 because the calendar already sits 30 minutes back; the result is 30 minutes
        // after the truncated current minute.
        calendar.add(Calendar.MINUTE, 60);
        long timeEnd = calendar.getTimeInMillis();
        // ORDER BY type ASC puts 'CURRENT' before 'FORECAST' by string order, so a CURRENT row
        // anywhere in the window beats every FORECAST row; among rows of the winning type the
        // newest time is taken.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_weather WHERE (`time` >= ? AND `time` <= ?) AND `type` IN ('CURRENT', 'FORECAST') ORDER BY `type` ASC, `time` DESC LIMIT 1", 2);
        query.bindLong(1, timeStart);
        query.bindLong(2, timeEnd);
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        WeatherEntry currentWeather;
        // Stays null unless the fallback query finds a row.
        WeatherEntry futureWeather = null;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int cityIdIndex = com.bumptech.glide.PRn.s(cursor, "city_id");
            int cityNameIndex = com.bumptech.glide.PRn.s(cursor, "city_name");
            int latitudeIndex = com.bumptech.glide.PRn.s(cursor, "location_latitude");
            int longitudeIndex = com.bumptech.glide.PRn.s(cursor, "location_longitude");
            int temperatureIndex = com.bumptech.glide.PRn.s(cursor, "temperature");
            int temperatureMinIndex = com.bumptech.glide.PRn.s(cursor, "temperature_min");
            int temperatureMaxIndex = com.bumptech.glide.PRn.s(cursor, "temperature_max");
            int humidityIndex = com.bumptech.glide.PRn.s(cursor, "humidity");
            int weatherIdIndex = com.bumptech.glide.PRn.s(cursor, "weather_id");
            int conditionIdIndex = com.bumptech.glide.PRn.s(cursor, "condition_id");
            int conditionMainIndex = com.bumptech.glide.PRn.s(cursor, "condition_main");
            int conditionDescriptionIndex = com.bumptech.glide.PRn.s(cursor, "condition_description");
            int cloudsAllIndex = com.bumptech.glide.PRn.s(cursor, "clouds_all");
            int windSpeedIndex = com.bumptech.glide.PRn.s(cursor, "wind_speed");
            int windDegIndex = com.bumptech.glide.PRn.s(cursor, "wind_deg");
            int rainValueIndex = com.bumptech.glide.PRn.s(cursor, "precip_rain_value");
            int rainUnitIndex = com.bumptech.glide.PRn.s(cursor, "precip_rain_unit");
            int rainProbabilityIndex = com.bumptech.glide.PRn.s(cursor, "precip_rain_probability");
            int snowValueIndex = com.bumptech.glide.PRn.s(cursor, "precip_snow_value");
            int snowUnitIndex = com.bumptech.glide.PRn.s(cursor, "precip_snow_unit");
            int snowProbabilityIndex = com.bumptech.glide.PRn.s(cursor, "precip_snow_probability");
            int sunRiseIndex = com.bumptech.glide.PRn.s(cursor, "sun_rise");
            int sunSetIndex = com.bumptech.glide.PRn.s(cursor, "sun_set");
            int uvIndexIndex = com.bumptech.glide.PRn.s(cursor, "uv_index");
            // Only the first row is read; LIMIT 1 means there is at most one.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                long cityId = cursor.getLong(cityIdIndex);
                String cityName = cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex);
                double latitude = cursor.getDouble(latitudeIndex);
                double longitude = cursor.getDouble(longitudeIndex);
                float temperature = cursor.getFloat(temperatureIndex);
                float temperatureMin = cursor.getFloat(temperatureMinIndex);
                float temperatureMax = cursor.getFloat(temperatureMaxIndex);
                int humidity = cursor.getInt(humidityIndex);
                // The stored number is read as a short and narrowed to a byte, keeping its low 8
                // bits, so only values from -128 to 127 survive unchanged; a stored 200 would read
                // back as -56.
                byte weatherId = (byte) cursor.getShort(weatherIdIndex);
                int conditionId = cursor.getInt(conditionIdIndex);
                String conditionMain = cursor.isNull(conditionMainIndex) ? null : cursor.getString(conditionMainIndex);
                String conditionDescription = cursor.isNull(conditionDescriptionIndex) ? null
                        : cursor.getString(conditionDescriptionIndex);
                int cloudsAll = cursor.getInt(cloudsAllIndex);
                float windSpeed = cursor.getFloat(windSpeedIndex);
                float windDeg = cursor.getFloat(windDegIndex);
                float rainValue = cursor.getFloat(rainValueIndex);
                String rainUnit = cursor.isNull(rainUnitIndex) ? null : cursor.getString(rainUnitIndex);
                int rainProbability = cursor.getInt(rainProbabilityIndex);
                float snowValue = cursor.getFloat(snowValueIndex);
                String snowUnit = cursor.isNull(snowUnitIndex) ? null : cursor.getString(snowUnitIndex);
                int snowProbability = cursor.getInt(snowProbabilityIndex);
                long sunRise = cursor.getLong(sunRiseIndex);
                long sunSet = cursor.getLong(sunSetIndex);
                int uvIndex = cursor.getInt(uvIndexIndex);
                currentWeather = new WeatherEntry(id, time, year, week, month, day, hour, minute, type, cityId,
                        cityName, latitude, longitude, temperature, temperatureMin, temperatureMax, humidity,
                        weatherId, conditionId, conditionMain, conditionDescription, cloudsAll, windSpeed, windDeg,
                        rainValue, rainUnit, rainProbability, snowValue, snowUnit, snowProbability, sunRise, sunSet,
                        uvIndex);
            } else {
                currentWeather = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        if (currentWeather == null) {
            // fall back to the nearest forecast in the following hours
            calendar.add(Calendar.MINUTE, 180);
            long forecastEnd = calendar.getTimeInMillis();
            // Only FORECAST rows, ascending by time, so the forecast closest after the first
            // window is chosen.
            RoomSQLiteQuery futureQuery = RoomSQLiteQuery.acquire("SELECT * FROM hh_weather WHERE (`time` >= ? AND `time` <= ?) AND `type` = 'FORECAST' ORDER BY `time` ASC LIMIT 1", 2);
            futureQuery.bindLong(1, timeEnd);
            futureQuery.bindLong(2, forecastEnd);
            database.assertNotSuspendingTransaction();
            Cursor futureCursor = com.bumptech.glide.prN_2.g(database, futureQuery, false);
            try {
                int idIndex = com.bumptech.glide.PRn.s(futureCursor, "id");
                int timeIndex = com.bumptech.glide.PRn.s(futureCursor, "time");
                int yearIndex = com.bumptech.glide.PRn.s(futureCursor, "year");
                int weekIndex = com.bumptech.glide.PRn.s(futureCursor, "week");
                int monthIndex = com.bumptech.glide.PRn.s(futureCursor, "month");
                int dayIndex = com.bumptech.glide.PRn.s(futureCursor, "day");
                int hourIndex = com.bumptech.glide.PRn.s(futureCursor, "hour");
                int minuteIndex = com.bumptech.glide.PRn.s(futureCursor, "minute");
                int typeIndex = com.bumptech.glide.PRn.s(futureCursor, "type");
                int cityIdIndex = com.bumptech.glide.PRn.s(futureCursor, "city_id");
                int cityNameIndex = com.bumptech.glide.PRn.s(futureCursor, "city_name");
                int latitudeIndex = com.bumptech.glide.PRn.s(futureCursor, "location_latitude");
                int longitudeIndex = com.bumptech.glide.PRn.s(futureCursor, "location_longitude");
                int temperatureIndex = com.bumptech.glide.PRn.s(futureCursor, "temperature");
                int temperatureMinIndex = com.bumptech.glide.PRn.s(futureCursor, "temperature_min");
                int temperatureMaxIndex = com.bumptech.glide.PRn.s(futureCursor, "temperature_max");
                int humidityIndex = com.bumptech.glide.PRn.s(futureCursor, "humidity");
                int weatherIdIndex = com.bumptech.glide.PRn.s(futureCursor, "weather_id");
                int conditionIdIndex = com.bumptech.glide.PRn.s(futureCursor, "condition_id");
                int conditionMainIndex = com.bumptech.glide.PRn.s(futureCursor, "condition_main");
                int conditionDescriptionIndex = com.bumptech.glide.PRn.s(futureCursor, "condition_description");
                int cloudsAllIndex = com.bumptech.glide.PRn.s(futureCursor, "clouds_all");
                int windSpeedIndex = com.bumptech.glide.PRn.s(futureCursor, "wind_speed");
                int windDegIndex = com.bumptech.glide.PRn.s(futureCursor, "wind_deg");
                int rainValueIndex = com.bumptech.glide.PRn.s(futureCursor, "precip_rain_value");
                int rainUnitIndex = com.bumptech.glide.PRn.s(futureCursor, "precip_rain_unit");
                int rainProbabilityIndex = com.bumptech.glide.PRn.s(futureCursor, "precip_rain_probability");
                int snowValueIndex = com.bumptech.glide.PRn.s(futureCursor, "precip_snow_value");
                int snowUnitIndex = com.bumptech.glide.PRn.s(futureCursor, "precip_snow_unit");
                int snowProbabilityIndex = com.bumptech.glide.PRn.s(futureCursor, "precip_snow_probability");
                int sunRiseIndex = com.bumptech.glide.PRn.s(futureCursor, "sun_rise");
                int sunSetIndex = com.bumptech.glide.PRn.s(futureCursor, "sun_set");
                int uvIndexIndex = com.bumptech.glide.PRn.s(futureCursor, "uv_index");
                if (futureCursor.moveToFirst()) {
                    long id = futureCursor.getLong(idIndex);
                    long time = futureCursor.getLong(timeIndex);
                    int year = futureCursor.getInt(yearIndex);
                    int week = futureCursor.getInt(weekIndex);
                    int month = futureCursor.getInt(monthIndex);
                    int day = futureCursor.getInt(dayIndex);
                    int hour = futureCursor.getInt(hourIndex);
                    int minute = futureCursor.getInt(minuteIndex);
                    String type = futureCursor.isNull(typeIndex) ? null : futureCursor.getString(typeIndex);
                    long cityId = futureCursor.getLong(cityIdIndex);
                    String cityName = futureCursor.isNull(cityNameIndex) ? null : futureCursor.getString(cityNameIndex);
                    double latitude = futureCursor.getDouble(latitudeIndex);
                    double longitude = futureCursor.getDouble(longitudeIndex);
                    float temperature = futureCursor.getFloat(temperatureIndex);
                    float temperatureMin = futureCursor.getFloat(temperatureMinIndex);
                    float temperatureMax = futureCursor.getFloat(temperatureMaxIndex);
                    int humidity = futureCursor.getInt(humidityIndex);
                    byte weatherId = (byte) futureCursor.getShort(weatherIdIndex);
                    int conditionId = futureCursor.getInt(conditionIdIndex);
                    String conditionMain = futureCursor.isNull(conditionMainIndex) ? null
                            : futureCursor.getString(conditionMainIndex);
                    String conditionDescription = futureCursor.isNull(conditionDescriptionIndex) ? null
                            : futureCursor.getString(conditionDescriptionIndex);
                    int cloudsAll = futureCursor.getInt(cloudsAllIndex);
                    float windSpeed = futureCursor.getFloat(windSpeedIndex);
                    float windDeg = futureCursor.getFloat(windDegIndex);
                    float rainValue = futureCursor.getFloat(rainValueIndex);
                    String rainUnit = futureCursor.isNull(rainUnitIndex) ? null : futureCursor.getString(rainUnitIndex);
                    int rainProbability = futureCursor.getInt(rainProbabilityIndex);
                    float snowValue = futureCursor.getFloat(snowValueIndex);
                    String snowUnit = futureCursor.isNull(snowUnitIndex) ? null : futureCursor.getString(snowUnitIndex);
                    int snowProbability = futureCursor.getInt(snowProbabilityIndex);
                    long sunRise = futureCursor.getLong(sunRiseIndex);
                    long sunSet = futureCursor.getLong(sunSetIndex);
                    int uvIndex = futureCursor.getInt(uvIndexIndex);
                    futureWeather = new WeatherEntry(id, time, year, week, month, day, hour, minute, type, cityId,
                            cityName, latitude, longitude, temperature, temperatureMin, temperatureMax, humidity,
                            weatherId, conditionId, conditionMain, conditionDescription, cloudsAll, windSpeed, windDeg,
                            rainValue, rainUnit, rainProbability, snowValue, snowUnit, snowProbability, sunRise, sunSet,
                            uvIndex);
                }
            } finally {
                futureCursor.close();
                futureQuery.release();
            }
            // futureWeather is null when the fallback finds no row, so the method then returns
            // null.
            currentWeather = futureWeather;
        }
        return currentWeather;
    }

    /**
     * Averages blood oxygen readings per stored year, month and day within rangeStart..rangeEnd,
     * both inclusive; each result is a summary whose time is the day's earliest reading and whose
     * id, week, hour and minute are 0.
     */
    public final ArrayList<BloodOxygenEntity> getDailyBloodOxygen(long rangeStart, long rangeEnd) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(`time`) time, AVG(`value`) value, 0 id, `year` year, 0 week, `month` month, `day` day, 0 hour, 0 minute, 0 _synchronized FROM hh_blood_oxygen WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`, `day`", 2);
        query.bindLong(1, rangeStart);
        query.bindLong(2, rangeEnd);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BloodOxygenEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                long id = cursor.getLong(2);
                int year = cursor.getInt(3);
                int week = cursor.getInt(4);
                int month = cursor.getInt(5);
                int day = cursor.getInt(6);
                int hour = cursor.getInt(7);
                int minute = cursor.getInt(8);
                // The literal 0 in the _synchronized column makes this false for every summary.
                boolean synchronizedFlag = cursor.getInt(9) != 0;
                BloodOxygenEntity entity = new BloodOxygenEntity(id, time, year, week, month, day, hour, minute,
                        synchronizedFlag);
                // value is assigned after construction because the constructor takes no value;
                // getInt drops the fraction of the average, so readings 97 and 98 average 97.5 and
                // come back as 97.
                entity.value = cursor.getInt(1);
                entities.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Lists all contacts in ascending _order; columns are read by position in the order the SELECT
     * names them.
     */
    public final ArrayList<ContactEntity> getContacts() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_contact`.`id` AS `id`, `hh_contact`.`name` AS `name`, `hh_contact`.`phone_number` AS `phone_number`, `hh_contact`.`lookup_key` AS `lookup_key`, `hh_contact`.`_order` AS `_order` FROM hh_contact ORDER BY `_order` ASC", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<ContactEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // SQL NULL in name, phone number or lookup key stays null rather than becoming an
                // empty string.
                String name = cursor.isNull(1) ? null : cursor.getString(1);
                String phoneNumber = cursor.isNull(2) ? null : cursor.getString(2);
                String lookupKey = cursor.isNull(3) ? null : cursor.getString(3);
                int order = cursor.getInt(4);
                entities.add(new ContactEntity(id, name, phoneNumber, lookupKey, order));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Per-day averages of systolic and diastolic values within rangeStart..rangeEnd, each
     * truncated by getInt; systolic readings 120 and 125 average 122.5 and come back as 122. Every
     * summary has id, week, hour and minute 0 and is not marked synchronized.
     */
    public final ArrayList<BloodPressureEntity> getDailyBloodPressure(long rangeStart, long rangeEnd) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(`time`) time, AVG(`value_systolic`) value_systolic, AVG(`value_diastolic`) value_diastolic, 0 id, `year` year, 0 week, `month` month, `day` day, 0 hour, 0 minute, 0 _synchronized FROM hh_blood_pressure WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`, `day`", 2);
        query.bindLong(1, rangeStart);
        query.bindLong(2, rangeEnd);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BloodPressureEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                // Column 1 is systolic and column 2 diastolic, matching the SELECT order; swapping
                // these indexes would swap the two values silently.
                int systolic = cursor.getInt(1);
                int diastolic = cursor.getInt(2);
                long id = cursor.getLong(3);
                int year = cursor.getInt(4);
                int week = cursor.getInt(5);
                int month = cursor.getInt(6);
                int day = cursor.getInt(7);
                int hour = cursor.getInt(8);
                int minute = cursor.getInt(9);
                boolean synchronizedFlag = cursor.getInt(10) != 0;
                entities.add(new BloodPressureEntity(id, time, year, week, month, day, hour, minute, systolic,
                        diastolic, synchronizedFlag));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Per-day average pulse within rangeStart..rangeEnd, one summary per stored year, month and
     * day, timed at the day's first reading; the average loses its fraction when read as an int.
     */
    public final ArrayList<PulseEntity> getDailyPulse(long rangeStart, long rangeEnd) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(`time`) time, AVG(`value`) value, 0 id, `year` year, 0 week, `month` month, `day` day, 0 hour, 0 minute, 0 _synchronized FROM hh_pulse WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`, `day`", 2);
        query.bindLong(1, rangeStart);
        query.bindLong(2, rangeEnd);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<PulseEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                // Average for the day, truncated toward zero by getInt; readings 70 and 73 give
                // 71.
                int value = cursor.getInt(1);
                long id = cursor.getLong(2);
                int year = cursor.getInt(3);
                int week = cursor.getInt(4);
                int month = cursor.getInt(5);
                int day = cursor.getInt(6);
                int hour = cursor.getInt(7);
                int minute = cursor.getInt(8);
                boolean synchronizedFlag = cursor.getInt(9) != 0;
                entities.add(new PulseEntity(id, time, year, week, month, day, hour, minute, value, synchronizedFlag));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Returns the values of one measurement type for one workout in time order, leaving out any
     * value of 30 or below. The enum is turned into its stored text by hand.
     */
    public final ArrayList<WorkoutValueEntity> getWorkoutValues(long activityKey, MeasurementType type) {
        // value > 30 is strict: a stored 30 is dropped and 31 is kept.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_workout_value WHERE `workout_id` = ? AND `type` = ? AND `value` > 30  ORDER BY `time` ASC", 2);
        query.bindLong(1, activityKey);
        // A null type binds SQL NULL, and a comparison with NULL is never true, so the query then
        // returns no rows.
        if (type == null) {
            query.bindNull(2);
        } else {
            // Only HEART_RATE has a text mapping; any other constant throws
            // IllegalArgumentException before the query runs.
            switch (type) {
                case HEART_RATE:
                    query.bindString(2, "HEART_RATE");
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
            }
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<WorkoutValueEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int workoutIdIndex = com.bumptech.glide.PRn.s(cursor, "workout_id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int valueIndex = com.bumptech.glide.PRn.s(cursor, "value");
            int durationIndex = com.bumptech.glide.PRn.s(cursor, "duration");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long workoutId = cursor.getLong(workoutIdIndex);
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                // The stored type is returned as raw text, not converted back to MeasurementType.
                String valueType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                int value = cursor.getInt(valueIndex);
                long duration = cursor.getLong(durationIndex);
                entities.add(new WorkoutValueEntity(id, workoutId, time, year, week, month, day, hour, minute,
                        valueType, value, duration));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Lists only dnd rows with enabled = 1, earliest time_start first; columns are read by
     * position, so the SELECT list order must match these indexes.
     */
    public final ArrayList<DndEntity> getEnabledDnds() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_dnd`.`id` AS `id`, `hh_dnd`.`enabled` AS `enabled`, `hh_dnd`.`time_start` AS `time_start`, `hh_dnd`.`time_end` AS `time_end`, `hh_dnd`.`name` AS `name`, `hh_dnd`.`enable_call` AS `enable_call`, `hh_dnd`.`enable_notification` AS `enable_notification`, `hh_dnd`.`enable_bluetooth` AS `enable_bluetooth`, `hh_dnd`.`day_sunday` AS `day_sunday`, `hh_dnd`.`day_monday` AS `day_monday`, `hh_dnd`.`day_tuesday` AS `day_tuesday`, `hh_dnd`.`day_wednesday` AS `day_wednesday`, `hh_dnd`.`day_thursday` AS `day_thursday`, `hh_dnd`.`day_friday` AS `day_friday`, `hh_dnd`.`day_saturday` AS `day_saturday` FROM hh_dnd WHERE `enabled` = 1 ORDER BY `time_start` ASC", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<DndEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // True for each returned row because of the WHERE clause, but still read from the
                // column.
                boolean enabled = cursor.getInt(1) != 0;
                long timeStart = cursor.getLong(2);
                long timeEnd = cursor.getLong(3);
                String name = cursor.isNull(4) ? null : cursor.getString(4);
                boolean enableCall = cursor.getInt(5) != 0;
                boolean enableNotification = cursor.getInt(6) != 0;
                boolean enableBluetooth = cursor.getInt(7) != 0;
                boolean sunday = cursor.getInt(8) != 0;
                boolean monday = cursor.getInt(9) != 0;
                boolean tuesday = cursor.getInt(10) != 0;
                boolean wednesday = cursor.getInt(11) != 0;
                boolean thursday = cursor.getInt(12) != 0;
                boolean friday = cursor.getInt(13) != 0;
                boolean saturday = cursor.getInt(14) != 0;
                entities.add(new DndEntity(id, enabled, timeStart, timeEnd, name, enableCall, enableNotification,
                        enableBluetooth, sunday, monday, tuesday, wednesday, thursday, friday, saturday));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Per stored day, sums time_end minus time_start over every sleep row whose time lies in
     * dateStart..dateEnd, and pairs the total with the day's earliest time; sleeps of 7 and 1.5
     * hours give 8.5 hours, in the unit the times are stored in.
     */
    public final ArrayList<SleepEntityWeekMonthYearModel> getSleepDurations(long dateStart, long dateEnd) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration  FROM hh_sleep WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`, `day`", 2);
        query.bindLong(1, dateStart);
        query.bindLong(2, dateEnd);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<SleepEntityWeekMonthYearModel> models;
        try {
            models = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                // Read as a long, so the summed duration keeps whole stored units without int
                // overflow.
                long duration = cursor.getLong(1);
                models.add(new SleepEntityWeekMonthYearModel(time, duration));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return models;
    }

    /**
     * Returns every alarm, enabled or not, ordered by device_id; alarms sharing a device_id have
     * no defined order among themselves.
     */
    public final ArrayList<AlarmEntity> getAlarms() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_alarm`.`id` AS `id`, `hh_alarm`.`enabled` AS `enabled`, `hh_alarm`.`time` AS `time`, `hh_alarm`.`device_id` AS `device_id`, `hh_alarm`.`name` AS `name`, `hh_alarm`.`enable_bluetooth` AS `enable_bluetooth`, `hh_alarm`.`day_sunday` AS `day_sunday`, `hh_alarm`.`day_monday` AS `day_monday`, `hh_alarm`.`day_tuesday` AS `day_tuesday`, `hh_alarm`.`day_wednesday` AS `day_wednesday`, `hh_alarm`.`day_thursday` AS `day_thursday`, `hh_alarm`.`day_friday` AS `day_friday`, `hh_alarm`.`day_saturday` AS `day_saturday` FROM hh_alarm ORDER BY `device_id` ASC", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<AlarmEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                boolean enabled = cursor.getInt(1) != 0;
                long time = cursor.getLong(2);
                int deviceId = cursor.getInt(3);
                String name = cursor.isNull(4) ? null : cursor.getString(4);
                boolean enableBluetooth = cursor.getInt(5) != 0;
                boolean sunday = cursor.getInt(6) != 0;
                boolean monday = cursor.getInt(7) != 0;
                boolean tuesday = cursor.getInt(8) != 0;
                boolean wednesday = cursor.getInt(9) != 0;
                boolean thursday = cursor.getInt(10) != 0;
                boolean friday = cursor.getInt(11) != 0;
                boolean saturday = cursor.getInt(12) != 0;
                entities.add(new AlarmEntity(id, enabled, time, deviceId, name, enableBluetooth, sunday, monday,
                        tuesday, wednesday, thursday, friday, saturday));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Runs getCurrentWeather inside one transaction so its primary and fallback queries execute as
     * one unit; the success mark is reached only if no exception escapes, and endTransaction runs
     * in every case.
     */
    public final WeatherEntry loadCurrentWeather() {
        RoomDatabase database = this.database;
        database.beginTransaction();
        WeatherEntry currentWeather;
        try {
            // getCurrentWeather still performs its own assertNotSuspendingTransaction checks, now
            // from inside this transaction.
            currentWeather = getCurrentWeather(this);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return currentWeather;
    }

    /**
     * Totals workouts per stored year, month and day for workouts whose time_start lies in
     * dateStart..dateEnd: duration sums time_end minus time_start, the heart-rate minimum and
     * maximum are the day's extremes, and the average is a mean of per-workout averages truncated
     * by getInt.
     */
    public final ArrayList<WorkoutEntityWeekMonthYearModel> getWorkoutSummaries(long dateStart, long dateEnd) {
        // Filtering uses time_start while grouping uses the stored year, month and day columns, so
        // each workout counts toward the day recorded for it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration,SUM(`calorie`) calorie, SUM(`step`) step, SUM(`distance`) distance, MIN(`heart_rate_min`) heart_rate_min, MAX(`heart_rate_max`) heart_rate_max, AVG(`heart_rate_avg`) heart_rate_avg  FROM hh_workout WHERE `time_start` >=? AND `time_start` <=? GROUP BY `year`, `month`, `day`", 2);
        query.bindLong(1, dateStart);
        query.bindLong(2, dateEnd);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<WorkoutEntityWeekMonthYearModel> models;
        try {
            models = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                long duration = cursor.getLong(1);
                int calorie = cursor.getInt(2);
                int step = cursor.getInt(3);
                int distance = cursor.getInt(4);
                int heartRateMin = cursor.getInt(5);
                int heartRateMax = cursor.getInt(6);
                int heartRateAvg = cursor.getInt(7);
                models.add(new WorkoutEntityWeekMonthYearModel(time, duration, step, distance, calorie, heartRateMin,
                        heartRateMax, heartRateAvg));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return models;
    }

    /**
     * All values of one workout, of every type and size; with no ORDER BY the row order is
     * whatever SQLite yields, so callers needing time order must sort.
     */
    public final ArrayList<WorkoutValueEntity> getWorkoutValuesByWorkout(long activityKey) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_workout_value WHERE `workout_id` =?", 1);
        query.bindLong(1, activityKey);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<WorkoutValueEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int workoutIdIndex = com.bumptech.glide.PRn.s(cursor, "workout_id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int valueIndex = com.bumptech.glide.PRn.s(cursor, "value");
            int durationIndex = com.bumptech.glide.PRn.s(cursor, "duration");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long workoutId = cursor.getLong(workoutIdIndex);
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                int value = cursor.getInt(valueIndex);
                long duration = cursor.getLong(durationIndex);
                entities.add(new WorkoutValueEntity(id, workoutId, time, year, week, month, day, hour, minute, type,
                        value, duration));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Returns the alarm with the given id, or null when no row matches.
     */
    public final AlarmEntity getAlarmById(long alarmId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_alarm WHERE id = ?", 1);
        query.bindLong(1, alarmId);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        AlarmEntity alarm;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int enabledIndex = com.bumptech.glide.PRn.s(cursor, "enabled");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int deviceIdIndex = com.bumptech.glide.PRn.s(cursor, "device_id");
            int nameIndex = com.bumptech.glide.PRn.s(cursor, "name");
            int enableBluetoothIndex = com.bumptech.glide.PRn.s(cursor, "enable_bluetooth");
            int sundayIndex = com.bumptech.glide.PRn.s(cursor, "day_sunday");
            int mondayIndex = com.bumptech.glide.PRn.s(cursor, "day_monday");
            int tuesdayIndex = com.bumptech.glide.PRn.s(cursor, "day_tuesday");
            int wednesdayIndex = com.bumptech.glide.PRn.s(cursor, "day_wednesday");
            int thursdayIndex = com.bumptech.glide.PRn.s(cursor, "day_thursday");
            int fridayIndex = com.bumptech.glide.PRn.s(cursor, "day_friday");
            int saturdayIndex = com.bumptech.glide.PRn.s(cursor, "day_saturday");
            // Preset to null so a missing row yields null.
            alarm = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                boolean enabled = cursor.getInt(enabledIndex) != 0;
                long time = cursor.getLong(timeIndex);
                int deviceId = cursor.getInt(deviceIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                boolean enableBluetooth = cursor.getInt(enableBluetoothIndex) != 0;
                boolean sunday = cursor.getInt(sundayIndex) != 0;
                boolean monday = cursor.getInt(mondayIndex) != 0;
                boolean tuesday = cursor.getInt(tuesdayIndex) != 0;
                boolean wednesday = cursor.getInt(wednesdayIndex) != 0;
                boolean thursday = cursor.getInt(thursdayIndex) != 0;
                boolean friday = cursor.getInt(fridayIndex) != 0;
                boolean saturday = cursor.getInt(saturdayIndex) != 0;
                alarm = new AlarmEntity(id, enabled, time, deviceId, name, enableBluetooth, sunday, monday, tuesday,
                        wednesday, thursday, friday, saturday);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return alarm;
    }

    /**
     * Inserts every element of list through insertionAdapter11 in one transaction, so if one
     * insert throws, the ones before it in the same call are rolled back as well.
     */
    public final void insertList11(List list) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter11.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Newest battery row by time regardless of state, or null when the table is empty.
     */
    public final BatteryEntity getLatestBattery() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_battery`.`id` AS `id`, `hh_battery`.`state` AS `state`, `hh_battery`.`time` AS `time`, `hh_battery`.`level` AS `level` FROM hh_battery ORDER BY `time` DESC LIMIT 1", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        BatteryEntity battery;
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                int state = cursor.getInt(1);
                long time = cursor.getLong(2);
                int level = cursor.getInt(3);
                // Same constructor order as elsewhere: state, level, id, time.
                battery = new BatteryEntity(state, level, id, time);
            } else {
                battery = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return battery;
    }

    /**
     * Workouts whose stored year, month and day equal the arguments, oldest first; the arguments
     * must use the same numbering as those stored columns.
     */
    public final ArrayList<WorkoutEntity> getWorkoutsForDay(int year, int month, int day) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =? ORDER BY `time` ASC", 3);
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<WorkoutEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int timeStartIndex = com.bumptech.glide.PRn.s(cursor, "time_start");
            int timeEndIndex = com.bumptech.glide.PRn.s(cursor, "time_end");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int stepIndex = com.bumptech.glide.PRn.s(cursor, "step");
            int distanceIndex = com.bumptech.glide.PRn.s(cursor, "distance");
            int calorieIndex = com.bumptech.glide.PRn.s(cursor, "calorie");
            int heartRateMinIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_min");
            int heartRateMaxIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_max");
            int heartRateAvgIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_avg");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(timeIndex);
                int workoutYear = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int workoutMonth = cursor.getInt(monthIndex);
                int workoutDay = cursor.getInt(dayIndex);
                long timeStart = cursor.getLong(timeStartIndex);
                long timeEnd = cursor.getLong(timeEndIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                int step = cursor.getInt(stepIndex);
                int distance = cursor.getInt(distanceIndex);
                int calorie = cursor.getInt(calorieIndex);
                int heartRateMin = cursor.getInt(heartRateMinIndex);
                int heartRateMax = cursor.getInt(heartRateMaxIndex);
                int heartRateAvg = cursor.getInt(heartRateAvgIndex);
                WorkoutEntity workout = new WorkoutEntity(time, workoutYear, week, workoutMonth, workoutDay, timeStart,
                        timeEnd, type, step, distance, calorie, heartRateMin, heartRateMax, heartRateAvg);
                // id is set separately because the constructor takes none; without it the returned
                // workout would not carry its row id.
                workout.id = cursor.getLong(idIndex);
                entities.add(workout);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Inserts one alarm in its own transaction; the row id from insertAndReturnId is not returned,
     * so learning it takes another query.
     */
    public final void insertAlarm(AlarmEntity alarmEntity) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            alarmInsertionAdapter.insertAndReturnId(alarmEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * One row per stored day in dateStart..dateEnd, both inclusive, with summed value, distance
     * and calorie and the earliest time; id, week, hour and minute are literal zeros.
     * getActivityByWeekday and getActivityByHour build on this list and change its entities in
     * place.
     */
    public final ArrayList<ActivityEntity> getDailyActivity(long dateStart, long dateEnd) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(`time`) time, SUM(`value`) value, SUM(`distance`) distance, SUM(`calorie`) calorie, 0 id, `year` year, 0 week, `month` month, `day` day, 0 hour, 0 minute  FROM hh_activity WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`, `day`", 2);
        query.bindLong(1, dateStart);
        query.bindLong(2, dateEnd);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<ActivityEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                int value = cursor.getInt(1);
                int distance = cursor.getInt(2);
                int calorie = cursor.getInt(3);
                // Literal 0 for every row, so ids from this query cannot identify stored activity
                // rows.
                long id = cursor.getLong(4);
                int year = cursor.getInt(5);
                int week = cursor.getInt(6);
                int month = cursor.getInt(7);
                int day = cursor.getInt(8);
                int hour = cursor.getInt(9);
                int minute = cursor.getInt(10);
                entities.add(new ActivityEntity(id, time, year, week, month, day, hour, minute, value, distance,
                        calorie));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Inserts one battery record in its own transaction and discards the id from
     * insertAndReturnId.
     */
    public final void insertBattery(BatteryEntity batteryEntity) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            batteryInsertionAdapter.insertAndReturnId(batteryEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the whole list through insertionAdapter9 as one transaction.
     */
    public final void insertList9(List list) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter9.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns up to daysAhead DAILY weather rows stamped at or after local midnight today,
     * earliest first.
     */
    public final ArrayList<WeatherEntry> getDailyForecasts(int daysAhead) {
        Calendar calendar = Calendar.getInstance();
        // Truncating to 00:00:00.000 keeps today's daily entry even when its time is earlier than
        // now.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        long timeStart = calendar.getTimeInMillis();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *  FROM hh_weather WHERE `time` >=? AND `type` = 'DAILY' ORDER BY `time` ASC LIMIT ?", 2);
        query.bindLong(1, timeStart);
        // daysAhead is bound as the LIMIT: 0 gives an empty list, and SQLite treats a negative
        // LIMIT as no limit at all.
        query.bindLong(2, daysAhead);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<WeatherEntry> entries;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int cityIdIndex = com.bumptech.glide.PRn.s(cursor, "city_id");
            int cityNameIndex = com.bumptech.glide.PRn.s(cursor, "city_name");
            int latitudeIndex = com.bumptech.glide.PRn.s(cursor, "location_latitude");
            int longitudeIndex = com.bumptech.glide.PRn.s(cursor, "location_longitude");
            int temperatureIndex = com.bumptech.glide.PRn.s(cursor, "temperature");
            int temperatureMinIndex = com.bumptech.glide.PRn.s(cursor, "temperature_min");
            int temperatureMaxIndex = com.bumptech.glide.PRn.s(cursor, "temperature_max");
            int humidityIndex = com.bumptech.glide.PRn.s(cursor, "humidity");
            int weatherIdIndex = com.bumptech.glide.PRn.s(cursor, "weather_id");
            int conditionIdIndex = com.bumptech.glide.PRn.s(cursor, "condition_id");
            int conditionMainIndex = com.bumptech.glide.PRn.s(cursor, "condition_main");
            int conditionDescriptionIndex = com.bumptech.glide.PRn.s(cursor, "condition_description");
            int cloudsAllIndex = com.bumptech.glide.PRn.s(cursor, "clouds_all");
            int windSpeedIndex = com.bumptech.glide.PRn.s(cursor, "wind_speed");
            int windDegIndex = com.bumptech.glide.PRn.s(cursor, "wind_deg");
            int rainValueIndex = com.bumptech.glide.PRn.s(cursor, "precip_rain_value");
            int rainUnitIndex = com.bumptech.glide.PRn.s(cursor, "precip_rain_unit");
            int rainProbabilityIndex = com.bumptech.glide.PRn.s(cursor, "precip_rain_probability");
            int snowValueIndex = com.bumptech.glide.PRn.s(cursor, "precip_snow_value");
            int snowUnitIndex = com.bumptech.glide.PRn.s(cursor, "precip_snow_unit");
            int snowProbabilityIndex = com.bumptech.glide.PRn.s(cursor, "precip_snow_probability");
            int sunRiseIndex = com.bumptech.glide.PRn.s(cursor, "sun_rise");
            int sunSetIndex = com.bumptech.glide.PRn.s(cursor, "sun_set");
            int uvIndexIndex = com.bumptech.glide.PRn.s(cursor, "uv_index");
            entries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                long cityId = cursor.getLong(cityIdIndex);
                String cityName = cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex);
                double latitude = cursor.getDouble(latitudeIndex);
                double longitude = cursor.getDouble(longitudeIndex);
                float temperature = cursor.getFloat(temperatureIndex);
                float temperatureMin = cursor.getFloat(temperatureMinIndex);
                float temperatureMax = cursor.getFloat(temperatureMaxIndex);
                int humidity = cursor.getInt(humidityIndex);
                // Narrowed to a byte as in getCurrentWeather, so stored values outside -128..127
                // wrap.
                byte weatherId = (byte) cursor.getShort(weatherIdIndex);
                int conditionId = cursor.getInt(conditionIdIndex);
                String conditionMain = cursor.isNull(conditionMainIndex) ? null : cursor.getString(conditionMainIndex);
                String conditionDescription = cursor.isNull(conditionDescriptionIndex) ? null
                        : cursor.getString(conditionDescriptionIndex);
                int cloudsAll = cursor.getInt(cloudsAllIndex);
                float windSpeed = cursor.getFloat(windSpeedIndex);
                float windDeg = cursor.getFloat(windDegIndex);
                float rainValue = cursor.getFloat(rainValueIndex);
                String rainUnit = cursor.isNull(rainUnitIndex) ? null : cursor.getString(rainUnitIndex);
                int rainProbability = cursor.getInt(rainProbabilityIndex);
                float snowValue = cursor.getFloat(snowValueIndex);
                String snowUnit = cursor.isNull(snowUnitIndex) ? null : cursor.getString(snowUnitIndex);
                int snowProbability = cursor.getInt(snowProbabilityIndex);
                long sunRise = cursor.getLong(sunRiseIndex);
                long sunSet = cursor.getLong(sunSetIndex);
                int uvIndex = cursor.getInt(uvIndexIndex);
                entries.add(new WeatherEntry(id, time, year, week, month, day, hour, minute, type, cityId, cityName,
                        latitude, longitude, temperature, temperatureMin, temperatureMax, humidity, weatherId,
                        conditionId, conditionMain, conditionDescription, cloudsAll, windSpeed, windDeg, rainValue,
                        rainUnit, rainProbability, snowValue, snowUnit, snowProbability, sunRise, sunSet, uvIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entries;
    }

    /**
     * Reminder with the given id, or null if none matches.
     */
    public final ReminderEntity getReminderById(long reminderId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_reminder WHERE id = ?", 1);
        query.bindLong(1, reminderId);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ReminderEntity reminder;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int enabledIndex = com.bumptech.glide.PRn.s(cursor, "enabled");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int timeStartIndex = com.bumptech.glide.PRn.s(cursor, "time_start");
            int timeEndIndex = com.bumptech.glide.PRn.s(cursor, "time_end");
            int repeatIntervalIndex = com.bumptech.glide.PRn.s(cursor, "repeat_interval");
            int deviceIdsIndex = com.bumptech.glide.PRn.s(cursor, "device_ids");
            int nameIndex = com.bumptech.glide.PRn.s(cursor, "name");
            int notificationIndex = com.bumptech.glide.PRn.s(cursor, "notification");
            int sundayIndex = com.bumptech.glide.PRn.s(cursor, "day_sunday");
            int mondayIndex = com.bumptech.glide.PRn.s(cursor, "day_monday");
            int tuesdayIndex = com.bumptech.glide.PRn.s(cursor, "day_tuesday");
            int wednesdayIndex = com.bumptech.glide.PRn.s(cursor, "day_wednesday");
            int thursdayIndex = com.bumptech.glide.PRn.s(cursor, "day_thursday");
            int fridayIndex = com.bumptech.glide.PRn.s(cursor, "day_friday");
            int saturdayIndex = com.bumptech.glide.PRn.s(cursor, "day_saturday");
            reminder = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                boolean enabled = cursor.getInt(enabledIndex) != 0;
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                long timeStart = cursor.getLong(timeStartIndex);
                long timeEnd = cursor.getLong(timeEndIndex);
                long repeatInterval = cursor.getLong(repeatIntervalIndex);
                // device_ids comes back as the stored string, unparsed, and may be null.
                String deviceIds = cursor.isNull(deviceIdsIndex) ? null : cursor.getString(deviceIdsIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                boolean notification = cursor.getInt(notificationIndex) != 0;
                boolean sunday = cursor.getInt(sundayIndex) != 0;
                boolean monday = cursor.getInt(mondayIndex) != 0;
                boolean tuesday = cursor.getInt(tuesdayIndex) != 0;
                boolean wednesday = cursor.getInt(wednesdayIndex) != 0;
                boolean thursday = cursor.getInt(thursdayIndex) != 0;
                boolean friday = cursor.getInt(fridayIndex) != 0;
                boolean saturday = cursor.getInt(saturdayIndex) != 0;
                reminder = new ReminderEntity(id, enabled, type, timeStart, timeEnd, repeatInterval, deviceIds, name,
                        notification, sunday, monday, tuesday, wednesday, thursday, friday, saturday);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return reminder;
    }

    /**
     * Every stored blood pressure reading of one day, oldest first, with real ids and synchronized
     * flags, unlike the grouped variants.
     */
    public final ArrayList<BloodPressureEntity> getBloodPressuresForDay(int year, int month, int day) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_blood_pressure WHERE `year` =? AND `month` =? AND `day` =? ORDER BY `time` ASC", 3);
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BloodPressureEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int systolicIndex = com.bumptech.glide.PRn.s(cursor, "value_systolic");
            int diastolicIndex = com.bumptech.glide.PRn.s(cursor, "value_diastolic");
            int synchronizedIndex = com.bumptech.glide.PRn.s(cursor, "_synchronized");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long time = cursor.getLong(timeIndex);
                int entityYear = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int entityMonth = cursor.getInt(monthIndex);
                int entityDay = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                int systolic = cursor.getInt(systolicIndex);
                int diastolic = cursor.getInt(diastolicIndex);
                boolean synchronizedFlag = cursor.getInt(synchronizedIndex) != 0;
                entities.add(new BloodPressureEntity(id, time, entityYear, week, entityMonth, entityDay, hour, minute,
                        systolic, diastolic, synchronizedFlag));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Values of one sleep record ordered by time; the table-qualified star limits the columns to
     * hh_sleep_value.
     */
    public final ArrayList<SleepValueEntity> getSleepValues(long sleepKey) {
        // Unlike getSleepValuesBySleep, this query orders by time, so callers can rely on
        // ascending order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT hh_sleep_value.* FROM hh_sleep_value WHERE `sleep_id` = ? ORDER BY `time` ASC", 1);
        query.bindLong(1, sleepKey);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<SleepValueEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int sleepIdIndex = com.bumptech.glide.PRn.s(cursor, "sleep_id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int valueIndex = com.bumptech.glide.PRn.s(cursor, "value");
            int durationIndex = com.bumptech.glide.PRn.s(cursor, "duration");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long sleepId = cursor.getLong(sleepIdIndex);
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                long duration = cursor.getLong(durationIndex);
                entities.add(new SleepValueEntity(id, sleepId, time, year, week, month, day, hour, minute, value,
                        duration));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Groups one day's pulse readings by stored hour; each group carries the average value, the
     * smallest id and the latest time in that hour, with minute 0 and synchronized false.
     */
    public final ArrayList<PulseEntity> getHourlyPulseForDay(int year, int month, int day) {
        // week is part of GROUP BY, so rows of the same hour that disagree on week would form
        // separate groups.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(`time`) time, AVG(`value`) value, MIN(`id`) id, `year` year, `week` week, `month` month, `day` day, `hour` hour, 0 minute, 0 _synchronized FROM hh_pulse WHERE `year` =? AND `month` =? AND `day` =? GROUP BY `year`, `week`, `month`, `day`, `hour` ORDER BY `time` ASC ", 3);
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<PulseEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                int value = cursor.getInt(1);
                long id = cursor.getLong(2);
                int entityYear = cursor.getInt(3);
                int week = cursor.getInt(4);
                int entityMonth = cursor.getInt(5);
                int entityDay = cursor.getInt(6);
                int hour = cursor.getInt(7);
                int minute = cursor.getInt(8);
                boolean synchronizedFlag = cursor.getInt(9) != 0;
                entities.add(new PulseEntity(id, time, entityYear, week, entityMonth, entityDay, hour, minute, value,
                        synchronizedFlag));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // align each hourly value to the start of its hour
        Calendar calendar = Calendar.getInstance();
        // Reuses one calendar for all entries; each pass resets it from the entity's own time
        // first.
        for (PulseEntity entity : entities) {
            calendar.setTimeInMillis(entity.time);
            // Only the minute is reset; seconds and milliseconds of MAX(time) remain, so a last
            // reading at 14:47:12 gives 14:00:12.
            calendar.set(Calendar.MINUTE, 0);
            entity.time = calendar.getTimeInMillis();
        }
        return entities;
    }

    /**
     * Inserts the whole list through insertionAdapter10 as one transaction.
     */
    public final void insertList10(List list) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter10.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts one dnd entity in its own transaction; the returned row id is not passed on.
     */
    public final void insertDnd(DndEntity dndEntity) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dndInsertionAdapter.insertAndReturnId(dndEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the whole list through insertionAdapter8 as one transaction.
     */
    public final void insertList8(List list) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter8.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts one reminder in its own transaction; the returned row id is not passed on.
     */
    public final void insertReminder(ReminderEntity reminderEntity) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            reminderInsertionAdapter.insertAndReturnId(reminderEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts one sleep record in its own transaction and returns the id reported by
     * insertAndReturnId.
     */
    public final long insertSleep(SleepEntity sleepEntity) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertedId;
        try {
            insertedId = sleepInsertionAdapter.insertAndReturnId(sleepEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The id is captured inside the try and returned only after endTransaction, so an
        // exception before the commit propagates instead of returning an id.
        return insertedId;
    }

    /**
     * Single workout by primary key, or null when no row has that id.
     */
    public final WorkoutEntity getWorkoutById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_workout WHERE `id`=?", 1);
        query.bindLong(1, id);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        WorkoutEntity workout;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int timeStartIndex = com.bumptech.glide.PRn.s(cursor, "time_start");
            int timeEndIndex = com.bumptech.glide.PRn.s(cursor, "time_end");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int stepIndex = com.bumptech.glide.PRn.s(cursor, "step");
            int distanceIndex = com.bumptech.glide.PRn.s(cursor, "distance");
            int calorieIndex = com.bumptech.glide.PRn.s(cursor, "calorie");
            int heartRateMinIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_min");
            int heartRateMaxIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_max");
            int heartRateAvgIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_avg");
            workout = null;
            if (cursor.moveToFirst()) {
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                long timeStart = cursor.getLong(timeStartIndex);
                long timeEnd = cursor.getLong(timeEndIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                int step = cursor.getInt(stepIndex);
                int distance = cursor.getInt(distanceIndex);
                int calorie = cursor.getInt(calorieIndex);
                int heartRateMin = cursor.getInt(heartRateMinIndex);
                int heartRateMax = cursor.getInt(heartRateMaxIndex);
                int heartRateAvg = cursor.getInt(heartRateAvgIndex);
                workout = new WorkoutEntity(time, year, week, month, day, timeStart, timeEnd, type, step, distance,
                        calorie, heartRateMin, heartRateMax, heartRateAvg);
                workout.id = cursor.getLong(idIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return workout;
    }

    /**
     * Inserts the whole list through insertionAdapter13 as one transaction.
     */
    public final void insertList13(List list) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter13.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the whole list through insertionAdapter6 as one transaction; unlike its siblings it
     * takes an ArrayList.
     */
    public final void insertList6(ArrayList list) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter6.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Groups one day's blood pressure readings by stored hour, averaging systolic and diastolic,
     * with the latest time and smallest id of each hour, minute 0 and synchronized false.
     */
    public final ArrayList<BloodPressureEntity> getHourlyBloodPressureForDay(int year, int month, int day) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(`time`) time, AVG(`value_systolic`) value_systolic, AVG(`value_diastolic`) value_diastolic, MIN(`id`) id, `year` year, `week` week, `month` month, `day` day, `hour` hour, 0 minute, 0 _synchronized FROM hh_blood_pressure WHERE `year` =? AND `month` =? AND `day` =? GROUP BY `year`, `week`, `month`, `day`, `hour` ORDER BY `time` ASC ", 3);
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BloodPressureEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                int systolic = cursor.getInt(1);
                int diastolic = cursor.getInt(2);
                long id = cursor.getLong(3);
                int entityYear = cursor.getInt(4);
                int week = cursor.getInt(5);
                int entityMonth = cursor.getInt(6);
                int entityDay = cursor.getInt(7);
                int hour = cursor.getInt(8);
                int minute = cursor.getInt(9);
                boolean synchronizedFlag = cursor.getInt(10) != 0;
                entities.add(new BloodPressureEntity(id, time, entityYear, week, entityMonth, entityDay, hour, minute,
                        systolic, diastolic, synchronizedFlag));
            }
        } finally {
            cursor.close();
            query.release();
        }
        Calendar calendar = Calendar.getInstance();
        // Moves each time to minute 0 of its hour; seconds and milliseconds are kept, as in
        // getHourlyPulseForDay.
        for (BloodPressureEntity entity : entities) {
            calendar.setTimeInMillis(entity.time);
            calendar.set(Calendar.MINUTE, 0);
            entity.time = calendar.getTimeInMillis();
        }
        return entities;
    }

    /**
     * Groups one day's blood pressure readings into buckets of the given number of minutes inside
     * each stored hour and averages both values; the minute field of each result holds the bucket
     * index until the loop below turns it back into a minute. With minutes = 15, readings at :37
     * and :44 share bucket 2 and the result is timed at minute 30.
     */
    public final ArrayList<BloodPressureEntity> getBloodPressureByMinutes(int year, int month, int day, int minutes) {
        // Both operands are integers, so SQLite's minute / ? is integer division giving a bucket
        // index; with minutes 0 the division yields NULL, every reading of an hour falls in one
        // group, and the bucket reads back as 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(`time`) time, AVG(`value_systolic`) value_systolic, AVG(`value_diastolic`) value_diastolic, MIN(`id`) id, `year` year, `week` week, `month` month, `day` day, `hour` hour, `minute` / ? minute, 0 _synchronized FROM hh_blood_pressure WHERE `year` =? AND `month` =? AND `day` =? GROUP BY `year`, `week`, `month`, `day`, `hour`, `minute` / ? ORDER BY `time` ASC ", 5);
        long interval = minutes;
        // Placeholder 1 sits in the SELECT list and placeholder 5 in GROUP BY; both must carry the
        // same interval, or the reported bucket would differ from the grouping.
        query.bindLong(1, interval);
        query.bindLong(2, year);
        query.bindLong(3, month);
        query.bindLong(4, day);
        query.bindLong(5, interval);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BloodPressureEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                int systolic = cursor.getInt(1);
                int diastolic = cursor.getInt(2);
                long id = cursor.getLong(3);
                int entityYear = cursor.getInt(4);
                int week = cursor.getInt(5);
                int entityMonth = cursor.getInt(6);
                int entityDay = cursor.getInt(7);
                int hour = cursor.getInt(8);
                int minuteSlot = cursor.getInt(9);
                boolean synchronizedFlag = cursor.getInt(10) != 0;
                entities.add(new BloodPressureEntity(id, time, entityYear, week, entityMonth, entityDay, hour,
                        minuteSlot, systolic, diastolic, synchronizedFlag));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // the minute column holds the slot index; move each value to its slot start
        Calendar calendar = Calendar.getInstance();
        for (BloodPressureEntity entity : entities) {
            calendar.setTimeInMillis(entity.time);
            // Bucket times interval never exceeds the original minute, so the result stays within
            // the hour; minute 55 with an interval of 25 is bucket 2, giving minute 50.
            calendar.set(Calendar.MINUTE, entity.minute * minutes);
            entity.time = calendar.getTimeInMillis();
        }
        return entities;
    }

    /**
     * Pulse counterpart of getBloodPressureByMinutes: averages pulse per bucket of the given
     * minutes within each stored hour, then moves each result to the bucket's first minute.
     */
    public final ArrayList<PulseEntity> getPulseByMinutes(int year, int month, int day, int minutes) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(`time`) time, AVG(`value`) value, MIN(`id`) id, `year` year, `week` week, `month` month, `day` day, `hour` hour, `minute` / ? minute, 0 _synchronized FROM hh_pulse WHERE `year` =? AND `month` =? AND `day` =? GROUP BY `year`, `week`, `month`, `day`, `hour`, `minute` / ? ORDER BY `time` ASC ", 5);
        long interval = minutes;
        query.bindLong(1, interval);
        query.bindLong(2, year);
        query.bindLong(3, month);
        query.bindLong(4, day);
        // Same interval at positions 1 and 5 as in the blood pressure query; with minutes = 10,
        // readings at 08:23 and 08:29 share bucket 2.
        query.bindLong(5, interval);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<PulseEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                int value = cursor.getInt(1);
                long id = cursor.getLong(2);
                int entityYear = cursor.getInt(3);
                int week = cursor.getInt(4);
                int entityMonth = cursor.getInt(5);
                int entityDay = cursor.getInt(6);
                int hour = cursor.getInt(7);
                int minuteSlot = cursor.getInt(8);
                boolean synchronizedFlag = cursor.getInt(9) != 0;
                entities.add(new PulseEntity(id, time, entityYear, week, entityMonth, entityDay, hour, minuteSlot,
                        value, synchronizedFlag));
            }
        } finally {
            cursor.close();
            query.release();
        }
        Calendar calendar = Calendar.getInstance();
        for (PulseEntity entity : entities) {
            calendar.setTimeInMillis(entity.time);
            // Bucket 2 at an interval of 10 sets the minute to 20, so those readings are reported
            // at 08:20 with the seconds of their latest time kept.
            calendar.set(Calendar.MINUTE, entity.minute * minutes);
            entity.time = calendar.getTimeInMillis();
        }
        return entities;
    }

    /**
     * Inserts one workout in its own transaction and returns the id reported by insertAndReturnId,
     * captured before the commit and returned after it.
     */
    public final long insertWorkout(WorkoutEntity workoutEntity) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertedId;
        try {
            insertedId = workoutInsertionAdapter.insertAndReturnId(workoutEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return insertedId;
    }

    /**
     * Inserts the whole list through insertionAdapter15 as one transaction.
     */
    public final void insertList15(List list) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter15.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Applies batteryUpdateAdapter.handle to one battery entity inside a transaction, so its
     * change commits only if handle returns normally.
     */
    public final void upsertBattery(BatteryEntity batteryEntity) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            batteryUpdateAdapter.handle(batteryEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Executes sharedStatement7 with no arguments in its own transaction and gives the compiled
     * statement back afterwards, whether or not execution throws.
     */
    public final void runSharedStatement7() {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.sharedStatement7;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }

    /**
     * Single dnd entry by id, or null when none matches.
     */
    public final DndEntity getDndById(long dndId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_dnd WHERE id = ?", 1);
        query.bindLong(1, dndId);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        DndEntity dnd;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int enabledIndex = com.bumptech.glide.PRn.s(cursor, "enabled");
            int timeStartIndex = com.bumptech.glide.PRn.s(cursor, "time_start");
            int timeEndIndex = com.bumptech.glide.PRn.s(cursor, "time_end");
            int nameIndex = com.bumptech.glide.PRn.s(cursor, "name");
            int enableCallIndex = com.bumptech.glide.PRn.s(cursor, "enable_call");
            int enableNotificationIndex = com.bumptech.glide.PRn.s(cursor, "enable_notification");
            int enableBluetoothIndex = com.bumptech.glide.PRn.s(cursor, "enable_bluetooth");
            int sundayIndex = com.bumptech.glide.PRn.s(cursor, "day_sunday");
            int mondayIndex = com.bumptech.glide.PRn.s(cursor, "day_monday");
            int tuesdayIndex = com.bumptech.glide.PRn.s(cursor, "day_tuesday");
            int wednesdayIndex = com.bumptech.glide.PRn.s(cursor, "day_wednesday");
            int thursdayIndex = com.bumptech.glide.PRn.s(cursor, "day_thursday");
            int fridayIndex = com.bumptech.glide.PRn.s(cursor, "day_friday");
            int saturdayIndex = com.bumptech.glide.PRn.s(cursor, "day_saturday");
            // Preset to null so a missing row yields null.
            dnd = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                boolean enabled = cursor.getInt(enabledIndex) != 0;
                long timeStart = cursor.getLong(timeStartIndex);
                long timeEnd = cursor.getLong(timeEndIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                boolean enableCall = cursor.getInt(enableCallIndex) != 0;
                boolean enableNotification = cursor.getInt(enableNotificationIndex) != 0;
                boolean enableBluetooth = cursor.getInt(enableBluetoothIndex) != 0;
                boolean sunday = cursor.getInt(sundayIndex) != 0;
                boolean monday = cursor.getInt(mondayIndex) != 0;
                boolean tuesday = cursor.getInt(tuesdayIndex) != 0;
                boolean wednesday = cursor.getInt(wednesdayIndex) != 0;
                boolean thursday = cursor.getInt(thursdayIndex) != 0;
                boolean friday = cursor.getInt(fridayIndex) != 0;
                boolean saturday = cursor.getInt(saturdayIndex) != 0;
                dnd = new DndEntity(id, enabled, timeStart, timeEnd, name, enableCall, enableNotification,
                        enableBluetooth, sunday, monday, tuesday, wednesday, thursday, friday, saturday);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return dnd;
    }

    /**
     * Every stored blood oxygen reading of one day, oldest first, with real ids and synchronized
     * flags.
     */
    public final ArrayList<BloodOxygenEntity> getBloodOxygensForDay(int year, int month, int day) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_blood_oxygen WHERE `year` =? AND `month` =? AND `day` =? ORDER BY `time` ASC", 3);
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BloodOxygenEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int valueIndex = com.bumptech.glide.PRn.s(cursor, "value");
            int synchronizedIndex = com.bumptech.glide.PRn.s(cursor, "_synchronized");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long time = cursor.getLong(timeIndex);
                int entityYear = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int entityMonth = cursor.getInt(monthIndex);
                int entityDay = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                boolean synchronizedFlag = cursor.getInt(synchronizedIndex) != 0;
                BloodOxygenEntity entity = new BloodOxygenEntity(id, time, entityYear, week, entityMonth, entityDay,
                        hour, minute, synchronizedFlag);
                // value is set after construction because the BloodOxygenEntity constructor takes
                // no value.
                entity.value = cursor.getInt(valueIndex);
                entities.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Passes all given workouts to workoutUpdateAdapter in one transaction, so a failure rolls
     * back the whole batch; the transaction is opened even when no workouts are passed.
     */
    public final void updateWorkouts(WorkoutEntity... workoutEntities) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            workoutUpdateAdapter.handleMultiple(workoutEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * All values of one sleep record with no ORDER BY, so row order is not guaranteed;
     * getSleepValues returns the same rows sorted by time.
     */
    public final ArrayList<SleepValueEntity> getSleepValuesBySleep(long sleepKey) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_sleep_value WHERE `sleep_id` =?", 1);
        query.bindLong(1, sleepKey);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<SleepValueEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int sleepIdIndex = com.bumptech.glide.PRn.s(cursor, "sleep_id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int valueIndex = com.bumptech.glide.PRn.s(cursor, "value");
            int durationIndex = com.bumptech.glide.PRn.s(cursor, "duration");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long sleepId = cursor.getLong(sleepIdIndex);
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                long duration = cursor.getLong(durationIndex);
                entities.add(new SleepValueEntity(id, sleepId, time, year, week, month, day, hour, minute, value,
                        duration));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Workouts whose time_start lies in dateStart..dateEnd, both inclusive, in no guaranteed
     * order; getActivityByWeekday and getActivityByHour merge these, and the order decides which
     * workout creates a placeholder for a day.
     */
    public final ArrayList<WorkoutEntity> getWorkoutsInRange(long dateStart, long dateEnd) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_workout WHERE `time_start` >=? AND `time_start` <=?", 2);
        query.bindLong(1, dateStart);
        query.bindLong(2, dateEnd);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<WorkoutEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int timeStartIndex = com.bumptech.glide.PRn.s(cursor, "time_start");
            int timeEndIndex = com.bumptech.glide.PRn.s(cursor, "time_end");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int stepIndex = com.bumptech.glide.PRn.s(cursor, "step");
            int distanceIndex = com.bumptech.glide.PRn.s(cursor, "distance");
            int calorieIndex = com.bumptech.glide.PRn.s(cursor, "calorie");
            int heartRateMinIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_min");
            int heartRateMaxIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_max");
            int heartRateAvgIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_avg");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                long timeStart = cursor.getLong(timeStartIndex);
                long timeEnd = cursor.getLong(timeEndIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                int step = cursor.getInt(stepIndex);
                int distance = cursor.getInt(distanceIndex);
                int calorie = cursor.getInt(calorieIndex);
                int heartRateMin = cursor.getInt(heartRateMinIndex);
                int heartRateMax = cursor.getInt(heartRateMaxIndex);
                int heartRateAvg = cursor.getInt(heartRateAvgIndex);
                WorkoutEntity workout = new WorkoutEntity(time, year, week, month, day, timeStart, timeEnd, type,
                        step, distance, calorie, heartRateMin, heartRateMax, heartRateAvg);
                workout.id = cursor.getLong(idIndex);
                entities.add(workout);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Groups one day's blood oxygen readings by stored hour, averaging value, with the latest time
     * and smallest id of each hour, minute 0 and synchronized false.
     */
    public final ArrayList<BloodOxygenEntity> getHourlyBloodOxygenForDay(int year, int month, int day) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(`time`) time, AVG(`value`) value, MIN(`id`) id, `year` year, `week` week, `month` month, `day` day, `hour` hour, 0 minute, 0 _synchronized FROM hh_blood_oxygen WHERE `year` =? AND `month` =? AND `day` =? GROUP BY `year`, `week`, `month`, `day`, `hour` ORDER BY `time` ASC ", 3);
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BloodOxygenEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                long id = cursor.getLong(2);
                int entityYear = cursor.getInt(3);
                int week = cursor.getInt(4);
                int entityMonth = cursor.getInt(5);
                int entityDay = cursor.getInt(6);
                int hour = cursor.getInt(7);
                int minute = cursor.getInt(8);
                boolean synchronizedFlag = cursor.getInt(9) != 0;
                BloodOxygenEntity entity = new BloodOxygenEntity(id, time, entityYear, week, entityMonth, entityDay,
                        hour, minute, synchronizedFlag);
                // The hourly average, truncated by getInt, is stored after construction since the
                // constructor takes no value.
                entity.value = cursor.getInt(1);
                entities.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }
        Calendar calendar = Calendar.getInstance();
        for (BloodOxygenEntity entity : entities) {
            calendar.setTimeInMillis(entity.time);
            // Resets only the minute, so seconds and milliseconds of the latest reading in the
            // hour remain.
            calendar.set(Calendar.MINUTE, 0);
            entity.time = calendar.getTimeInMillis();
        }
        return entities;
    }

    /**
     * Every stored activity row of one day, oldest first, with real ids, hours and minutes, unlike
     * the grouped getDailyActivity.
     */
    public final ArrayList<ActivityEntity> getActivitiesForDay(int year, int month, int day) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_activity WHERE `year` =? AND `month` =? AND `day` =? ORDER BY `time` ASC", 3);
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<ActivityEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int valueIndex = com.bumptech.glide.PRn.s(cursor, "value");
            int distanceIndex = com.bumptech.glide.PRn.s(cursor, "distance");
            int calorieIndex = com.bumptech.glide.PRn.s(cursor, "calorie");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long time = cursor.getLong(timeIndex);
                int entityYear = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int entityMonth = cursor.getInt(monthIndex);
                int entityDay = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                int value = cursor.getInt(valueIndex);
                int distance = cursor.getInt(distanceIndex);
                int calorie = cursor.getInt(calorieIndex);
                entities.add(new ActivityEntity(id, time, entityYear, week, entityMonth, entityDay, hour, minute,
                        value, distance, calorie));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Lists only reminders with enabled = 1, earliest time_start first; columns are read by
     * position in SELECT order.
     */
    public final ArrayList<ReminderEntity> getEnabledReminders() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `hh_reminder`.`id` AS `id`, `hh_reminder`.`enabled` AS `enabled`, `hh_reminder`.`type` AS `type`, `hh_reminder`.`time_start` AS `time_start`, `hh_reminder`.`time_end` AS `time_end`, `hh_reminder`.`repeat_interval` AS `repeat_interval`, `hh_reminder`.`device_ids` AS `device_ids`, `hh_reminder`.`name` AS `name`, `hh_reminder`.`notification` AS `notification`, `hh_reminder`.`day_sunday` AS `day_sunday`, `hh_reminder`.`day_monday` AS `day_monday`, `hh_reminder`.`day_tuesday` AS `day_tuesday`, `hh_reminder`.`day_wednesday` AS `day_wednesday`, `hh_reminder`.`day_thursday` AS `day_thursday`, `hh_reminder`.`day_friday` AS `day_friday`, `hh_reminder`.`day_saturday` AS `day_saturday` FROM hh_reminder WHERE `enabled` = 1 ORDER BY `time_start` ASC", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<ReminderEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                boolean enabled = cursor.getInt(1) != 0;
                String type = cursor.isNull(2) ? null : cursor.getString(2);
                long timeStart = cursor.getLong(3);
                long timeEnd = cursor.getLong(4);
                long repeatInterval = cursor.getLong(5);
                String deviceIds = cursor.isNull(6) ? null : cursor.getString(6);
                String name = cursor.isNull(7) ? null : cursor.getString(7);
                boolean notification = cursor.getInt(8) != 0;
                boolean sunday = cursor.getInt(9) != 0;
                boolean monday = cursor.getInt(10) != 0;
                boolean tuesday = cursor.getInt(11) != 0;
                boolean wednesday = cursor.getInt(12) != 0;
                boolean thursday = cursor.getInt(13) != 0;
                boolean friday = cursor.getInt(14) != 0;
                boolean saturday = cursor.getInt(15) != 0;
                entities.add(new ReminderEntity(id, enabled, type, timeStart, timeEnd, repeatInterval, deviceIds, name,
                        notification, sunday, monday, tuesday, wednesday, thursday, friday, saturday));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Workout rows whose time is at or after since, newest first; the filter uses time, whereas
     * getWorkoutsInRange filters on time_start.
     */
    public final ArrayList<WorkoutEntity> getActivitiesSince(long since) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_workout WHERE `time` >= ? ORDER BY `time` DESC", 1);
        query.bindLong(1, since);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<WorkoutEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int timeStartIndex = com.bumptech.glide.PRn.s(cursor, "time_start");
            int timeEndIndex = com.bumptech.glide.PRn.s(cursor, "time_end");
            int typeIndex = com.bumptech.glide.PRn.s(cursor, "type");
            int stepIndex = com.bumptech.glide.PRn.s(cursor, "step");
            int distanceIndex = com.bumptech.glide.PRn.s(cursor, "distance");
            int calorieIndex = com.bumptech.glide.PRn.s(cursor, "calorie");
            int heartRateMinIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_min");
            int heartRateMaxIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_max");
            int heartRateAvgIndex = com.bumptech.glide.PRn.s(cursor, "heart_rate_avg");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(timeIndex);
                int year = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int month = cursor.getInt(monthIndex);
                int day = cursor.getInt(dayIndex);
                long timeStart = cursor.getLong(timeStartIndex);
                long timeEnd = cursor.getLong(timeEndIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                int step = cursor.getInt(stepIndex);
                int distance = cursor.getInt(distanceIndex);
                int calorie = cursor.getInt(calorieIndex);
                int heartRateMin = cursor.getInt(heartRateMinIndex);
                int heartRateMax = cursor.getInt(heartRateMaxIndex);
                int heartRateAvg = cursor.getInt(heartRateAvgIndex);
                WorkoutEntity workout = new WorkoutEntity(time, year, week, month, day, timeStart, timeEnd, type,
                        step, distance, calorie, heartRateMin, heartRateMax, heartRateAvg);
                workout.id = cursor.getLong(idIndex);
                entities.add(workout);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Every stored pulse reading of one day, oldest first, with real ids and synchronized flags.
     */
    public final ArrayList<PulseEntity> getPulsesForDay(int year, int month, int day) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_pulse WHERE `year` =? AND `month` =? AND `day` =? ORDER BY `time` ASC", 3);
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<PulseEntity> entities;
        try {
            int idIndex = com.bumptech.glide.PRn.s(cursor, "id");
            int timeIndex = com.bumptech.glide.PRn.s(cursor, "time");
            int yearIndex = com.bumptech.glide.PRn.s(cursor, "year");
            int weekIndex = com.bumptech.glide.PRn.s(cursor, "week");
            int monthIndex = com.bumptech.glide.PRn.s(cursor, "month");
            int dayIndex = com.bumptech.glide.PRn.s(cursor, "day");
            int hourIndex = com.bumptech.glide.PRn.s(cursor, "hour");
            int minuteIndex = com.bumptech.glide.PRn.s(cursor, "minute");
            int valueIndex = com.bumptech.glide.PRn.s(cursor, "value");
            int synchronizedIndex = com.bumptech.glide.PRn.s(cursor, "_synchronized");
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long time = cursor.getLong(timeIndex);
                int entityYear = cursor.getInt(yearIndex);
                int week = cursor.getInt(weekIndex);
                int entityMonth = cursor.getInt(monthIndex);
                int entityDay = cursor.getInt(dayIndex);
                int hour = cursor.getInt(hourIndex);
                int minute = cursor.getInt(minuteIndex);
                int value = cursor.getInt(valueIndex);
                boolean synchronizedFlag = cursor.getInt(synchronizedIndex) != 0;
                entities.add(new PulseEntity(id, time, entityYear, week, entityMonth, entityDay, hour, minute, value,
                        synchronizedFlag));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entities;
    }

    /**
     * Blood oxygen counterpart of getBloodPressureByMinutes: averages value per bucket of the
     * given minutes within each stored hour and binds the interval at positions 1 and 5.
     */
    public final ArrayList<BloodOxygenEntity> getBloodOxygenByMinutes(int year, int month, int day, int minutes) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(`time`) time, AVG(`value`) value, MIN(`id`) id, `year` year, `week` week, `month` month, `day` day, `hour` hour, `minute` / ? minute, 0 _synchronized FROM hh_blood_oxygen WHERE `year` =? AND `month` =? AND `day` =? GROUP BY `year`, `week`, `month`, `day`, `hour`, `minute` / ? ORDER BY `time` ASC ", 5);
        long interval = minutes;
        query.bindLong(1, interval);
        query.bindLong(2, year);
        query.bindLong(3, month);
        query.bindLong(4, day);
        query.bindLong(5, interval);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
        ArrayList<BloodOxygenEntity> entities;
        try {
            entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                long id = cursor.getLong(2);
                int entityYear = cursor.getInt(3);
                int week = cursor.getInt(4);
                int entityMonth = cursor.getInt(5);
                int entityDay = cursor.getInt(6);
                int hour = cursor.getInt(7);
                int minuteSlot = cursor.getInt(8);
                boolean synchronizedFlag = cursor.getInt(9) != 0;
                BloodOxygenEntity entity = new BloodOxygenEntity(id, time, entityYear, week, entityMonth, entityDay,
                        hour, minuteSlot, synchronizedFlag);
                entity.value = cursor.getInt(1);
                entities.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }
        Calendar calendar = Calendar.getInstance();
        for (BloodOxygenEntity entity : entities) {
            calendar.setTimeInMillis(entity.time);
            // With minutes = 5, a reading at minute 12 falls in bucket 2 and is reported at minute
            // 10 of its hour.
            calendar.set(Calendar.MINUTE, entity.minute * minutes);
            entity.time = calendar.getTimeInMillis();
        }
        return entities;
    }
}

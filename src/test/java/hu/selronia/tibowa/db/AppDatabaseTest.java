/*
 * Starts the app under Robolectric and checks the health database it opened. A file left at an
 * older version must migrate to version 12, keep its rows and end with the same schema as a fresh
 * build. Every health table must be written and read back by day, hour, minute bucket and period,
 * including the lists the chart view models publish. The settings tables must take inserts, edits
 * and deletes. Queries run on the database's executor through io, and LiveData is read through
 * observe; each test calls start first, and closeDatabases resets the static holders after it.
 */
package hu.selronia.tibowa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.LPT2;
import androidx.room.Room;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.alarm.ListViewModel;
import app.bloodoxygen.BloodOxygenChartViewModel;
import app.bloodpressure.chart.BloodPressurePeriodsViewModel;
import app.dnd.DndListViewModel;
import app.pulse.PulseDatesViewModel;
import app.reminder.ReminderListViewModel;
import app.settings.CallSettingsViewModel;
import app.sleep.chart.SleepViewModel;
import app.stats.PeriodListViewModel;
import app.watch.AppComponent;
import app.watch.LatestRecordQuery;
import app.workout.WorkoutDataViewModel;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * database.db as the app opens it (AppComponent.getDatabase() once MainActivity has started): from
 * a fresh install and from version 1, and each table written and read through HealthDao and the
 * list and chart view models that observe them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * One hour in milliseconds, used both for epoch offsets and for durations such as the
     * eight-hour sleep session.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Set only by start(); every test calls start before touching db or dao, and io needs db for
     * its executor.
     */
    private AppDatabase db;
    private HealthDao dao;

    // The program's start; the health database is the one the app built.
    private void start() throws Exception {
        StartApp.installProviders();
        // setup() drives the activity through create, start and resume, so a file written by
        // oldDatabase must already be in place before this line.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work that startup posted to the main looper before the database is taken from the
        // application.
        ShadowLooper.idleMainLooper();
        // Taken from the application rather than built here, so the test inspects the very
        // instance the app uses, whose version the tests assert.
        db = ((AppComponent) RuntimeEnvironment.getApplication()).getDatabase();
        dao = db.getHealthDao();
    }

    /**
     * Runs after every test, failed ones included, so static database instances and their executor
     * threads do not carry over into the next test's fresh application.
     */
    @After
    public void closeDatabases() {
        Databases.reset();
    }

    // Health queries are refused on the main thread: run them on the database's own executor.
    private <T> T io(Callable<T> work) throws Exception {
        // submit(...).get() blocks the test thread until the work finishes and returns its value;
        // an exception thrown by the work comes back wrapped in ExecutionException, which fails
        // the test.
        return ((ExecutorService) db.getAppExecutors().if__2).submit(work).get();
    }

    /**
     * Adapts void work to the Callable form so it runs on the same executor; the null result is
     * discarded.
     */
    private void io(Runnable work) throws Exception {
        io(() -> { work.run(); return null; });
    }

    /**
     * Local-time epoch millis for a date with a 1-based month: at(2024, 3, 4, 8, 0) sets Calendar
     * month 2, which is March. clear() first zeroes seconds and milliseconds, so the same
     * arguments always give the same value and stored times match exactly.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    // A database file at an old version, as an older app left it.
    private static void oldDatabase(int version, String... statements) {
        // The path under which the app opens database.db, so the app finds this file and treats it
        // as an existing install.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("database.db");
        // The databases directory may not exist yet in a fresh test sandbox.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : statements) {
            old.execSQL(sql);
        }
        // Stamps SQLite's user_version, which Room reads as the schema version to migrate from;
        // without it the file would report version 0.
        old.setVersion(version);
        old.close();
    }

    /**
     * The version 1 battery table, the starting point of every older file these tests build.
     */
    private static final String BATTERY_V1 = "CREATE TABLE `hh_battery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `time` INTEGER NOT NULL, `level` INTEGER NOT NULL)";

    @Test
    public void upgradesFromVersionOneKeepingItsRows() throws Exception {
        // Version 1 held the battery table alone: the first migration adds hh_pulse.
        oldDatabase(1, BATTERY_V1, "INSERT INTO `hh_battery` (`state`, `time`, `level`) VALUES (1, 1000, 55)");
        start();
        // Reading the version from the open helper shows the migrations ran through to 12, the
        // same version a fresh install gets in the next test.
        assertEquals(12, db.getOpenHelper().getReadableDatabase().getVersion());
        // The row inserted at version 1 must come back with its level and time unchanged.
        BatteryEntity kept = io(dao::getLatestBattery);
        assertEquals(55, kept.level);
        assertEquals(1000L, kept.time);
        // The last version's table takes rows.
        io(() -> HealthDao.replaceAll(dao, Arrays.asList(new ContactEntity("Ann", "+3612", null, 1))));
        assertEquals(1, io(dao::getContacts).size());
        // Tables, columns and indices are the ones a fresh install creates.
        AppDatabase fresh = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "fresh.db")
                .allowMainThreadQueries().build();
        // fresh.db is a separate file built straight from the entity classes with no migrations;
        // allowMainThreadQueries lets schema read it here without the executor.
        List<String> created = schema(fresh);
        // 28 hh-prefixed tables and indices in a fresh build; pinning the count catches an entity
        // or index added without a matching migration step.
        assertEquals(28, created.size());
        // The lists are compared entry by entry, so every CREATE statement must match text for
        // text, not just by name.
        assertEquals(created, io(() -> schema(db)));
        // Closed here; the app's own database is closed by closeDatabases.
        fresh.close();
    }

    /**
     * Reads sqlite_master for every table and index whose table name begins with hh, which leaves
     * out SQLite's and Room's own bookkeeping tables. Sorting by name makes the order independent
     * of creation order, so databases built by different paths compare equal. Each row becomes
     * "type name: sql", for example "table hh_battery: CREATE TABLE ...".
     */
    private static List<String> schema(AppDatabase database) {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when reading fails.
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query(
                "SELECT type, name, sql FROM sqlite_master WHERE tbl_name LIKE ? ORDER BY name", new Object[]{"hh%"})) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getString(1) + ": " + cursor.getString(2));
            }
        }
        return rows;
    }

    @Test
    public void stepsStoredBeforeTheCalorieColumnKeepTheirDistanceWithoutAWatch() throws Exception {
        // Version 3 stored steps without calories; the step to version 8 adds the column and, with
        // no watch to give the factors, leaves the distances as they were.
        oldDatabase(3, BATTERY_V1,
                "CREATE TABLE IF NOT EXISTS `hh_pulse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `pulse_ix_1` ON `hh_pulse` (`time`, `year`, `week`, `month`, `day`)",
                "CREATE TABLE IF NOT EXISTS `hh_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `distance` INTEGER NOT NULL)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `activity_ix_1` ON `hh_activity` (`time`, `year`, `week`, `month`, `day`)",
                "INSERT INTO `hh_activity` VALUES (7, " + at(2020, 1, 2, 8, 0) + ", 2020, 1, 1, 2, 8, 0, 1000, 700)");
        // The app opens the version 3 file, so the step that adds the calorie column runs on the
        // inserted row.
        start();
        // The inserted row's date fields are year 2020, month 1 and day 2, which is what the day
        // query matches on.
        ActivityEntity steps = io(() -> dao.getActivitiesForDay(2020, 1, 2)).get(0);
        // One joined string checks four fields at once: id 7, the 1000 steps and the 700 distance
        // stay as written, and the new calorie column reads 0.
        assertEquals("7 1000 700 0", steps.id + " " + steps.value + " " + steps.distance + " " + steps.calorie);
    }

    @Test
    public void healthRecordsAreReadByDayWeekMonthAndYear() throws Exception {
        // No older file exists, so the database is created at the same version the upgrade
        // reaches.
        start();
        assertEquals(12, db.getOpenHelper().getReadableDatabase().getVersion());
        // Monday 4 March and Tuesday 5 March 2024 at 08:00 and 09:00 local time; the constructors
        // below repeat these dates as 2024, 10, 3 and the day, which the per-day queries match.
        long mon = at(2024, 3, 4, 8, 0), tue = at(2024, 3, 5, 9, 0);
        // The week runs from Monday 00:00 to Sunday 23:59, the time range the daily and summary
        // queries take.
        long weekStart = at(2024, 3, 4, 0, 0), weekEnd = at(2024, 3, 10, 23, 59);

        // Pulse: two readings in two quarter hours of one hour on Monday, one on Tuesday.
        PulseEntity pulse = new PulseEntity(11, mon, 2024, 10, 3, 4, 8, 0, 60, false);
        // Readings at 08:00 (60) and 08:20 (80) on Monday, and at 09:00 (90) on Tuesday.
        io(() -> dao.insertList8(Arrays.asList(pulse, new PulseEntity(12, mon + 20 * 60_000L, 2024, 10, 3, 4, 8, 20, 80, true),
                new PulseEntity(13, tue, 2024, 10, 3, 5, 9, 0, 90, false))));
        // Comparing toString checks every stored field against the inserted entity, with the
        // explicit id 11 kept.
        assertEquals(pulse.toString(), io(() -> dao.getPulsesForDay(2024, 3, 4)).get(0).toString());
        // The hour's value is the mean of its readings: (60 + 80) / 2 = 70.
        assertEquals(70, io(() -> dao.getHourlyPulseForDay(2024, 3, 4)).get(0).value);
        // With 15-minute buckets, 08:00 and 08:20 fall into different quarter hours, giving two
        // entries.
        assertEquals(2, io(() -> dao.getPulseByMinutes(2024, 3, 4, 15)).size());
        // One entry per day with readings in the week: Monday and Tuesday.
        assertEquals(2, io(() -> dao.getDailyPulse(weekStart, weekEnd)).size());
        // LatestRecordQuery is a Callable run on the executor; with 1 it yields a PulseEntity, and
        // the newest reading is Tuesday's 90.
        assertEquals(90, ((PulseEntity) io(new LatestRecordQuery(db, 1))).value);

        // Blood oxygen and blood pressure, the same shapes.
        BloodOxygenEntity oxygen = oxygen(21, mon, 0, 96);
        // Monday 08:00 at 96 and 08:40 at 98, both built by the oxygen helper.
        io(() -> dao.insertList9(Arrays.asList(oxygen, oxygen(22, mon + 40 * 60_000L, 40, 98))));
        assertEquals(oxygen.toString(), io(() -> dao.getBloodOxygensForDay(2024, 3, 4)).get(0).toString());
        // (96 + 98) / 2 = 97 for the 08 hour.
        assertEquals(97, io(() -> dao.getHourlyBloodOxygenForDay(2024, 3, 4)).get(0).value);
        // With 30-minute buckets, minute 0 and minute 40 land in different halves, so there are
        // two entries.
        assertEquals(2, io(() -> dao.getBloodOxygenByMinutes(2024, 3, 4, 30)).size());
        // Both readings fall on Monday, so the week's first day also averages to 97.
        assertEquals(97, io(() -> dao.getDailyBloodOxygen(weekStart, weekEnd)).get(0).value);
        // With 2 the query yields the newest oxygen reading, 98 at 08:40.
        assertEquals(98, ((BloodOxygenEntity) io(new LatestRecordQuery(db, 2))).value);
        BloodPressureEntity pressure = new BloodPressureEntity(31, tue, 2024, 10, 3, 5, 9, 0, 120, 80, false);
        // Tuesday 09:00 at 120/80 and 09:01 at 130/90.
        io(() -> dao.insertList10(Arrays.asList(pressure, new BloodPressureEntity(32, tue + 60_000L, 2024, 10, 3, 5, 9, 1, 130, 90, false))));
        assertEquals(pressure.toString(), io(() -> dao.getBloodPressuresForDay(2024, 3, 5)).get(0).toString());
        BloodPressureEntity hourly = io(() -> dao.getHourlyBloodPressureForDay(2024, 3, 5)).get(0);
        // Both columns are averaged: (120 + 130) / 2 = 125 and (80 + 90) / 2 = 85.
        assertEquals("125/85", hourly.valueSystolic + "/" + hourly.valueDiastolic);
        // 09:00 and 09:01 share a quarter hour, so the 15-minute query merges them into one entry.
        assertEquals(1, io(() -> dao.getBloodPressureByMinutes(2024, 3, 5, 15)).size());
        assertEquals(85, io(() -> dao.getDailyBloodPressure(weekStart, weekEnd)).get(0).valueDiastolic);
        // With 3 the query yields the newest pressure reading, 130 systolic at 09:01.
        assertEquals(130, ((BloodPressureEntity) io(new LatestRecordQuery(db, 3))).valueSystolic);

        // Steps: per day, summed per day for the week and per month for the year.
        ActivityEntity steps = new ActivityEntity(41, mon, 2024, 10, 3, 4, 8, 0, 1000, 700, 35);
        // Monday 08:00 with 1000 steps, Tuesday 09:00 with 3000 and Tuesday 10:00 with 500.
        io(() -> dao.insertList11(Arrays.asList(steps, new ActivityEntity(42, tue, 2024, 10, 3, 5, 9, 0, 3000, 2100, 105),
                new ActivityEntity(43, tue + HOUR, 2024, 10, 3, 5, 10, 0, 500, 350, 17))));
        assertEquals(steps.toString(), io(() -> dao.getActivitiesForDay(2024, 3, 4)).get(0).toString());
        // The weekday result is indexed by Calendar day constants; Tuesday sums 3000 + 500 = 3500.
        assertEquals(3500, io(() -> HealthDao.getActivityByWeekday(dao, weekStart, weekEnd, Calendar.getInstance())).get(Calendar.TUESDAY).value);
        assertEquals(2, io(() -> HealthDao.getActivityByHour(dao, weekStart, weekEnd, Calendar.getInstance())).size());
        // The result is indexed by Calendar month constants; March sums all three rows: 1000 +
        // 3000 + 500 = 4500.
        assertEquals(4500, io(() -> HealthDao.getActivityByMonth(dao, weekStart, weekEnd, Calendar.getInstance())).get(Calendar.MARCH).value);
        // With 0 the query yields the latest step row, id 43 at Tuesday 10:00.
        assertEquals(43L, ((ActivityEntity) io(new LatestRecordQuery(db, 0))).id);

        // Sleep: a session with its stages, its length per day.
        SleepEntity night = new SleepEntity(0, mon, 2024, 10, 3, 4, mon - 8 * HOUR, mon);
        // Id 0 lets the database assign one; insertSleep returns it, and the stages must carry
        // that id to be found by getSleepValues.
        long sleepId = io(() -> dao.insertSleep(night));
        // A one-hour DEEP stage that starts two hours before Monday 08:00.
        SleepValueEntity stage = new SleepValueEntity(51, sleepId, mon - 2 * HOUR, 2024, 10, 3, 4, 6, 0, SleepStage.DEEP.name(), HOUR);
        io(() -> dao.insertList13(Arrays.asList(stage)));
        assertEquals(stage.toString(), io(() -> dao.getSleepValues(sleepId)).get(0).toString());
        assertEquals(1, io(() -> dao.getSleepValuesBySleep(sleepId)).size());
        // The session runs from eight hours before Monday 08:00 up to 08:00, so its length is 8 *
        // HOUR.
        assertEquals(8 * HOUR, io(() -> dao.getSleepDurations(weekStart, weekEnd)).get(0).duration);
        assertEquals(sleepId, ((SleepEntity) io(new LatestRecordQuery(db, 4))).id);

        // Workout with its heart-rate samples: by day, by id, summed per period, deleted with its samples.
        WorkoutEntity run = new WorkoutEntity(tue, 2024, 10, 3, 5, tue, tue + HOUR, WorkoutType.values()[0].name(), 4000, 3000, 200, 90, 150, 120);
        // The generated id is written back into run so that its toString matches the stored row in
        // the comparisons below.
        long workoutId = io(() -> dao.insertWorkout(run));
        run.id = workoutId;
        // One heart-rate sample a minute into the workout, tied to it by workoutId.
        io(() -> dao.insertList15(Arrays.asList(new WorkoutValueEntity(61, workoutId, tue + 60_000L, 2024, 10, 3, 5, 9, 1,
                MeasurementType.HEART_RATE.name(), 120, 60_000L))));
        assertEquals(run.toString(), io(() -> dao.getWorkoutsForDay(2024, 3, 5)).get(0).toString());
        assertEquals(run.toString(), io(() -> dao.getWorkoutById(workoutId)).toString());
        assertEquals(120, io(() -> dao.getWorkoutValues(workoutId, MeasurementType.HEART_RATE)).get(0).value);
        // The workout spans tue to tue + HOUR, so the summed duration is one hour.
        assertEquals(HOUR, io(() -> dao.getWorkoutSummaries(weekStart, weekEnd)).get(0).duration);
        assertEquals(1, io(() -> dao.getActivitiesSince(weekStart)).size());
        // With 5 the query yields the newest workout, the one just inserted.
        assertEquals(workoutId, ((WorkoutEntity) io(new LatestRecordQuery(db, 5))).id);

        // The charts' period lists (days, weeks, months, years) of each table.
        PulseDatesViewModel pulses = new PulseDatesViewModel(RuntimeEnvironment.getApplication());
        // onCreate(null) is called before the LiveData fields are read, as an activity would do.
        pulses.onCreate(null);
        // Pulse readings exist on Monday and Tuesday, so both day lists hold two entries.
        assertPeriods(pulses.dailyDates, pulses.dailyDatesById, pulses.weeklyDates, pulses.monthlyDates, 2);
        BloodOxygenChartViewModel oxygens = new BloodOxygenChartViewModel(RuntimeEnvironment.getApplication());
        oxygens.onCreate(null);
        // Oxygen readings exist on Monday alone, so there is one day.
        assertPeriods(oxygens.dailyDates, oxygens.dailyDetails, oxygens.weeklyDates, oxygens.monthlyDates, 1);
        BloodPressurePeriodsViewModel pressures = new BloodPressurePeriodsViewModel(RuntimeEnvironment.getApplication());
        pressures.onCreate(null);
        // Pressure readings exist on Tuesday alone.
        assertPeriods(pressures.dailyPeriods, pressures.weeklyPeriods, pressures.monthlyPeriods, pressures.yearlyPeriods, 1);
        PeriodListViewModel activity = new PeriodListViewModel(RuntimeEnvironment.getApplication());
        activity.onCreate(null);
        // Step rows exist on Monday and Tuesday.
        assertPeriods(activity.dailyPeriods, activity.dailyPeriodsAlt, activity.monthWeeks, activity.yearMonths, 2);
        SleepViewModel sleeps = new SleepViewModel(RuntimeEnvironment.getApplication());
        sleeps.onCreate(null);
        // The only sleep session is dated Monday.
        assertPeriods(sleeps.dailyDates, sleeps.dailyDatesNoId, sleeps.weeklyPeriods, sleeps.monthlyPeriods, 1);
        WorkoutDataViewModel workouts = new WorkoutDataViewModel(RuntimeEnvironment.getApplication());
        workouts.onCreate(null);
        // The only workout is on Tuesday.
        assertPeriods(workouts.workoutDays, workouts.distinctDays, workouts.monthlyCounts, workouts.yearlyCounts, 1);

        // Deleting: one day of a table, one row, a workout with its samples.
        io(() -> runDelete(dao.sharedStatement0, 2024, 3, 4));
        // Only Tuesday is left in the week's daily pulse list: one entry instead of two.
        assertEquals(1, io(() -> dao.getDailyPulse(weekStart, weekEnd)).size());
        // The test expects this adapter to remove Monday's step row, as the empty day list below
        // shows.
        io(() -> db.runInTransaction(() -> { dao.updateAdapter4.handle(steps); }));
        assertTrue(io(() -> dao.getActivitiesForDay(2024, 3, 4)).isEmpty());
        // The test likewise expects updateWorkouts to remove the workout and its samples with it.
        io(() -> dao.updateWorkouts(run));
        assertNull(io(() -> dao.getWorkoutById(workoutId)));
        assertTrue(io(() -> dao.getWorkoutValuesByWorkout(workoutId)).isEmpty());
    }

    /**
     * The BloodOxygenEntity constructor takes no value, so it is set on the field afterwards; the
     * date fields are fixed to Monday 4 March 2024, hour 8.
     */
    private static BloodOxygenEntity oxygen(long id, long time, int minute, int value) {
        BloodOxygenEntity entity = new BloodOxygenEntity(id, time, 2024, 10, 3, 4, 8, minute, false);
        entity.value = value;
        return entity;
    }

    /**
     * Acquires the statement, binds year, month and day to parameters 1 to 3 and runs it; the
     * release in finally hands the statement back even when the delete throws.
     */
    private static void runDelete(DeleteQuery statement, int year, int month, int day) {
        androidx.sqlite.db.SupportSQLiteStatement delete = statement.acquire();
        delete.bindLong(1, year);
        delete.bindLong(2, month);
        delete.bindLong(3, day);
        try {
            delete.executeUpdateDelete();
        } finally {
            statement.release(delete);
        }
    }

    // Each list of a chart's period set, as its observer gets it: the days come newest first.
    private void assertPeriods(LPT2 days, LPT2 daysToo, LPT2 weeks, LPT2 months, int dayCount) throws Exception {
        // days and daysToo are two day lists of one chart and must hold the same count.
        assertEquals(dayCount, observe(days).size());
        assertEquals(dayCount, observe(daysToo).size());
        // The first week entry is read by reflection because the view models use different element
        // types; each must expose a public int field named year, here 2024.
        assertEquals(2024, observe(weeks).get(0).getClass().getField("year").getInt(observe(weeks).get(0)));
        // All test data lies in March 2024, so there is one month.
        assertEquals(1, observe(months).size());
    }

    private List<?> observe(LiveData<?> live) throws Exception {
        // observeForever makes the LiveData active so that it loads; the loop then waits for a
        // value for at most five rounds.
        live.observeForever(value -> { });
        for (int i = 0; i < 5 && live.getValue() == null; i++) {
            // A no-op on the executor returns only after the work queued ahead of it, so a pending
            // query has finished.
            io(() -> null);
            // Delivers values posted to the main thread to the LiveData.
            ShadowLooper.idleMainLooper();
        }
        // Null if no value arrived within five rounds.
        return (List<?>) live.getValue();
    }

    @Test
    public void settingsRowsAreInsertedUpdatedAndDeleted() throws Exception {
        start();
        // Alarms.
        AlarmEntity alarm = new AlarmEntity(true, 7 * HOUR, 1, "Wake", false, true, true, true, true, true, false, false);
        // The inserted alarm carries no id; the stored copy read back supplies it for the lookups
        // below.
        io(() -> dao.insertAlarm(alarm));
        AlarmEntity storedAlarm = io(dao::getAlarms).get(0);
        // equalsDeep compares the row fetched by id with the one from the full list.
        assertTrue(storedAlarm.equalsDeep(io(() -> dao.getAlarmById(storedAlarm.getId()))));
        ListViewModel alarms = new ListViewModel(RuntimeEnvironment.getApplication());
        alarms.onCreate(null);
        // The list view model publishes the same row.
        assertTrue(storedAlarm.equalsDeep(observe(alarms.itemList).get(0)));
        // This alarm has the stored id, so the adapter below writes over the row instead of adding
        // one.
        AlarmEntity later = new AlarmEntity(storedAlarm.getId(), false, 8 * HOUR, 1, "Later", true, false, false, false, false, false, true, true);
        io(() -> db.runInTransaction(() -> { dao.updateAdapter22.handle(later); }));
        assertTrue(later.equalsDeep(io(() -> dao.getAlarmById(later.getId()))));
        // The test expects updateAdapter9 to remove the alarm: the list is empty afterwards.
        io(() -> db.runInTransaction(() -> { dao.updateAdapter9.handle(later); }));
        assertTrue(io(dao::getAlarms).isEmpty());
        io(() -> dao.insertAlarm(alarm));
        // A new alarm is inserted only to show that runSharedStatement7 empties the alarm table.
        io(dao::runSharedStatement7);
        assertTrue(io(dao::getAlarms).isEmpty());

        // Reminders.
        ReminderEntity reminder = new ReminderEntity(true, OnlineStatus.ONLINE, 9 * HOUR, 18 * HOUR, HOUR, "1,2", "Drink", true,
                false, true, true, true, true, true, false);
        // The stored copy is read through getEnabledReminders, so the new reminder must be enabled
        // to be found.
        io(() -> dao.insertReminder(reminder));
        ReminderEntity storedReminder = io(dao::getEnabledReminders).get(0);
        assertTrue(storedReminder.equalsAllFields(io(() -> dao.getReminderById(storedReminder.getId()))));
        ReminderListViewModel reminders = new ReminderListViewModel(RuntimeEnvironment.getApplication());
        reminders.onCreate(null);
        assertTrue(storedReminder.equalsAllFields(observe(reminders.reminderList).get(0)));
        // The edit turns the reminder off, so it must leave the enabled list while staying
        // findable by id.
        ReminderEntity off = new ReminderEntity(storedReminder.getId(), false, OnlineStatus.OFFLINE.name(), 10 * HOUR, 17 * HOUR,
                2 * HOUR, null, "Walk", false, true, false, false, false, false, false, true);
        io(() -> db.runInTransaction(() -> { dao.updateAdapter23.handle(off); }));
        assertTrue(off.equalsAllFields(io(() -> dao.getReminderById(off.getId()))));
        assertTrue(io(dao::getEnabledReminders).isEmpty());
        // The test expects updateAdapter10 to remove the reminder; getReminderById then returns
        // null.
        io(() -> db.runInTransaction(() -> { dao.updateAdapter10.handle(off); }));
        assertNull(io(() -> dao.getReminderById(off.getId())));

        // Do not disturb.
        DndEntity dnd = new DndEntity(true, 22 * HOUR, 6 * HOUR, "Night", true, true, false, true, true, true, true, true, false, false);
        io(() -> dao.insertDnd(dnd));
        DndEntity storedDnd = io(dao::getEnabledDnds).get(0);
        // matchesContent compares the row fetched by id with the one from the enabled list.
        assertTrue(storedDnd.matchesContent(io(() -> dao.getDndById(storedDnd.getId()))));
        DndListViewModel dnds = new DndListViewModel(RuntimeEnvironment.getApplication());
        dnds.onCreate(null);
        assertTrue(storedDnd.matchesContent(observe(dnds.dndList).get(0)));
        DndEntity edited = new DndEntity(storedDnd.getId(), true, 23 * HOUR, 7 * HOUR, "Late", false, true, true, false, false, false, false, false, true, true);
        io(() -> db.runInTransaction(() -> { dao.updateAdapter24.handle(edited); }));
        assertTrue(edited.matchesContent(io(() -> dao.getDndById(edited.getId()))));
        // The test expects updateAdapter11 to leave no enabled entries.
        io(() -> db.runInTransaction(() -> { dao.updateAdapter11.handle(edited); }));
        assertTrue(io(dao::getEnabledDnds).isEmpty());

        // Contacts: the list is replaced as a whole, kept in its order.
        io(() -> HealthDao.replaceAll(dao, Arrays.asList(new ContactEntity("Ann", "+3612", "k1", 2), new ContactEntity("Bob", "+3613", null, 1))));
        // The second list replaces the first entirely: Ann is gone, Cid is added and Bob returns
        // with lookup key k2.
        io(() -> HealthDao.replaceAll(dao, Arrays.asList(new ContactEntity("Cid", "+3614", null, 2), new ContactEntity("Bob", "+3613", "k2", 1))));
        List<ContactEntity> contacts = io(dao::getContacts);
        // Two rows, not four, show the old list was removed before the new one was stored.
        assertEquals(2, contacts.size());
        CallSettingsViewModel calls = new CallSettingsViewModel(RuntimeEnvironment.getApplication());
        calls.onCreate(null);
        assertTrue(contacts.get(0).isContentEqual(observe(calls.contactsObserver).get(0)));
        // Bob has order 1 and Cid order 2, so Bob comes first, carrying the lookup key from the
        // second call.
        assertEquals("Bob +3613 k2 1", contacts.get(0).getName() + " " + contacts.get(0).getPhoneNumber() + " "
                + contacts.get(0).getLookupKey() + " " + contacts.get(0).getOrder());

        // Battery: latest reading, corrected in place, the charging history.
        io(() -> dao.insertBattery(new BatteryEntity(ChargingState.CHARGING, 1000, 40)));
        // The later time, 2000, makes this the latest reading, at level 80.
        io(() -> dao.insertBattery(new BatteryEntity(ChargingState.DISCHARGING, 2000, 80)));
        BatteryEntity latest = io(dao::getLatestBattery);
        assertEquals(80, latest.level);
        latest.level = 75;
        // The row passed in was read back, so its id is set and the existing row is corrected in
        // place.
        io(() -> dao.upsertBattery(latest));
        assertEquals(75, io(dao::getLatestBattery).level);
        List<BatteryEntity> charging = io(() -> HealthDao.getChargingHistory(dao));
        // The test expects one charging-history entry, whose lastState holds 75, the corrected
        // level.
        assertEquals(1, charging.size());
        assertEquals(75, charging.get(0).lastState);

        // Weather: the current entry and the daily forecasts; the day's clean-up keeps the city's forecasts.
        long now = System.currentTimeMillis();
        // Entries are placed relative to the real clock, and the last check below depends on the
        // hour the test runs.
        WeatherEntry current = weather(1, now, "CURRENT", 7);
        // A CURRENT entry now, a FORECAST an hour ahead and DAILY entries one and two days ahead,
        // all for city 7.
        io(() -> dao.insertList6(new ArrayList<>(Arrays.asList(current, weather(2, now + HOUR, "FORECAST", 7),
                weather(3, now + 24 * HOUR, "DAILY", 7), weather(4, now + 48 * HOUR, "DAILY", 7)))));
        assertEquals(current.toString(), io(dao::loadCurrentWeather).toString());
        // getDailyForecasts(3) returns the two DAILY entries.
        assertEquals(2, io(() -> dao.getDailyForecasts(3)).size());
        // The clean-up for city 7 removes both daily forecasts, as the empty list shows.
        io(() -> HealthDao.runDayRangeStatement(dao, 7));
        assertTrue(io(() -> dao.getDailyForecasts(3)).isEmpty());
        // The forecast an hour ahead stays unless the window (today until two hours from now) has moved past midnight.
        Calendar twoHours = Calendar.getInstance();
        twoHours.add(Calendar.HOUR_OF_DAY, 2);
        // The expected answer is chosen at run time, because whether the two-hour window crosses
        // midnight depends on the clock.
        boolean sameDay = twoHours.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        WeatherEntry next = io(() -> HealthDao.getCurrentWeather(dao));
        assertEquals(sameDay ? "FORECAST" : null, next == null ? null : next.type);
    }

    private static WeatherEntry weather(long id, long time, String type, long cityId) {
        // Splits the time into local year, week of year, month (Calendar's 0-based month plus 1),
        // day, hour and minute, so the date fields agree with time; the other arguments are fixed
        // values for city cityId.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return new WeatherEntry(id, time, c.get(Calendar.YEAR), c.get(Calendar.WEEK_OF_YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), type, cityId, "Pécs",
                46.07, 18.23, 21.5f, 15f, 24f, 40, (byte) 1, 800, "Clear", "clear sky", 10, 3.5f, 180f, 0.2f, "mm", 10,
                0f, "mm", 0, time - 6 * HOUR, time + 6 * HOUR, 5);
    }
}

package hu.selronia.tibowa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.cON_2;
import androidx.room.InvalidationTracker;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.watch.AppComponent;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The health and notification databases on the real Room runtime: opened by the app's own builders and
 * open-helper delegate, fresh and from the oldest version their migrations cover, and read and
 * written through their DAOs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class DatabasesTest {

    // Health and notification queries are refused on the main thread, as in the app.
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdownNow();
    }

    private <T> T io(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // A database file at an old version, made with plain SQLite as an older app left it.
    private static void oldDatabase(String name, int version, String... statements) {
        File file = context().getDatabasePath(name);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : statements) {
            db.execSQL(sql);
        }
        db.setVersion(version);
        db.close();
    }

    private static AppDatabase healthDatabase() {
        AppDatabase.appExecutors = new cON_2("app");
        return AppDatabase.Companion.buildDatabase(context());
    }

    private static NotificationDatabase notificationDatabase() {
        NotificationDatabase.notificationExecutors = new cON_2("notification");
        return NotificationDatabase.Companion.buildDatabase(context());
    }

    @Test
    public void healthDatabaseMigratesFromVersionOneKeepingItsRows() throws Exception {
        oldDatabase("database.db", 1,
                "CREATE TABLE `hh_battery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `time` INTEGER NOT NULL, `level` INTEGER NOT NULL)",
                "INSERT INTO `hh_battery` (`state`, `time`, `level`) VALUES (0, 1000, 55)");
        AppDatabase db = healthDatabase();
        HealthDao dao = db.getHealthDao();
        assertEquals(55, io(dao::getLatestBattery).level);
        // The tables the migrations added are usable.
        io(() -> { dao.insertAlarm(alarm("Wake")); return null; });
        assertEquals(1, io(dao::getAlarms).size());
        db.close();
    }

    @Test
    public void healthDaoWritesReadsAndGroupsByPeriod() throws Exception {
        AppDatabase db = healthDatabase();
        HealthDao dao = db.getHealthDao();

        // Alarms: insert (observers of the table hear of it), read by id, delete all.
        CountDownLatch changed = new CountDownLatch(1);
        db.getInvalidationTracker().addObserver(new InvalidationTracker.Observer("hh_alarm") {
            @Override
            public void onInvalidated(Set<String> tables) {
                changed.countDown();
            }
        });
        io(() -> { dao.insertAlarm(alarm("Wake")); return null; });
        assertTrue(changed.await(5, TimeUnit.SECONDS));
        AlarmEntity stored = io(dao::getAlarms).get(0);
        assertTrue(stored.equalsDeep(io(() -> dao.getAlarmById(stored.getId()))));
        io(() -> { dao.runSharedStatement7(); return null; });
        assertTrue(io(dao::getAlarms).isEmpty());

        // Battery: latest record, update in place, charging history.
        io(() -> { dao.insertBattery(new BatteryEntity(ChargingState.CHARGING, 1000, 40));
            dao.insertBattery(new BatteryEntity(ChargingState.DISCHARGING, 2000, 80)); return null; });
        BatteryEntity latest = io(dao::getLatestBattery);
        assertEquals(80, latest.level);
        latest.level = 75;
        io(() -> { dao.upsertBattery(latest); return null; });
        assertEquals(75, io(dao::getLatestBattery).level);
        assertEquals(1, io(() -> HealthDao.getChargingHistory(dao)).size());

        // Pulse and activity on two days of one week: day, week and month groupings.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 4, 8, 0);
        long monday = calendar.getTimeInMillis();
        long tuesday = monday + 24 * 3600_000L;
        io(() -> {
            dao.insertList8(Arrays.asList(pulse(monday, 4, 60), pulse(monday + 600_000L, 4, 80), pulse(tuesday, 5, 90)));
            dao.insertList11(Arrays.asList(activity(monday, 4, 1000), activity(tuesday, 5, 3000)));
            return null;
        });
        long weekEnd = monday + 7 * 24 * 3600_000L;
        List<PulseEntity> daily = io(() -> dao.getDailyPulse(monday - 1, weekEnd));
        assertEquals(2, daily.size());
        assertEquals(70, daily.get(0).value);
        assertEquals(2, io(() -> dao.getPulsesForDay(2024, 3, 4)).size());
        HashMap<Integer, ActivityEntity> week = io(() -> HealthDao.getActivityByWeekday(dao, monday - 1, weekEnd, Calendar.getInstance()));
        assertEquals(3000, week.get(Calendar.TUESDAY).value);
        HashMap<Integer, ActivityEntity> year = io(() -> HealthDao.getActivityByMonth(dao, monday - 1, weekEnd, Calendar.getInstance()));
        assertEquals(4000, year.get(Calendar.MARCH).value);

        // Sleep with its stage values, summed per day for the week chart.
        long sleepId = io(() -> dao.insertSleep(new SleepEntity(monday, 2024, 10, 3, 4, monday - 8 * 3600_000L, monday)));
        io(() -> { dao.insertList13(Arrays.asList(new SleepValueEntity(0, sleepId, monday - 3600_000L, 2024, 10, 3, 4, 7, 0,
                SleepStage.values()[0].name(), 3600_000L))); return null; });
        assertEquals(1, io(() -> dao.getSleepValues(sleepId)).size());
        List<SleepEntityWeekMonthYearModel> sleeps = io(() -> dao.getSleepDurations(monday - 1, weekEnd));
        assertEquals(8 * 3600_000L, sleeps.get(0).duration);
        db.close();
    }

    @Test
    public void notificationDatabaseMigratesFromVersionOneAndItsDaoWorks() throws Exception {
        oldDatabase("notification.db", 1,
                "CREATE TABLE `hh_notification_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `monitoring` INTEGER NOT NULL, `alert` TEXT, `text_app_name` INTEGER NOT NULL, `text_name` INTEGER NOT NULL, `text_title` INTEGER NOT NULL, `text_content` INTEGER NOT NULL, `text_big_content` INTEGER NOT NULL, `text_content_size` INTEGER NOT NULL, `display_time` INTEGER NOT NULL, `immediate` INTEGER NOT NULL, `connecting` INTEGER NOT NULL, `reminder` INTEGER NOT NULL, `ongoing` INTEGER NOT NULL, `screen_off` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `wakelock` INTEGER NOT NULL, `group_display` TEXT, `group_order` TEXT, `remove_device` INTEGER NOT NULL, `remove_watch` INTEGER NOT NULL, `filter` INTEGER NOT NULL, `filter_title` INTEGER NOT NULL, `filter_content` INTEGER NOT NULL, `filter_regex` INTEGER NOT NULL, `filter_contains_text` TEXT, `filter_not_contains_text` TEXT, `correction` INTEGER NOT NULL, `correction_title` INTEGER NOT NULL, `correction_content` INTEGER NOT NULL, `correction_regex` INTEGER NOT NULL, `_order` INTEGER NOT NULL)",
                "CREATE TABLE `hh_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `package_name` TEXT, `_order` INTEGER NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE TABLE `hh_notification_correction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `find` TEXT, `replace` TEXT, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `hh_notification_group` VALUES (1, 'SMS', 1, 'ALERT_MESSAGE', 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 'AUTO', 'NORMAL', 1, 1, 0, 0, 0, 0, '', '', 0, 0, 0, 0, 0)");
        NotificationDatabase db = notificationDatabase();
        NotificationDao dao = db.getNotificationDao();
        NotificationGroupEntity sms = io(() -> dao.getGroup(1));
        assertEquals("SMS", sms.getName());
        assertEquals(0, sms.getVibrationTimes());

        // Groups and their apps: insert, look up, update, delete.
        long groupId = io(() -> dao.insertGroup(new NotificationGroupEntity("Chat", true, "ALERT_MESSAGE", false, false, true,
                true, false, 0, 0, 2, true, true, false, false, false, 0, false, FetchMode.AUTO, SortOrder.NORMAL, true, true,
                false, true, true, false, "", "", false, true, true, false, 1)));
        io(() -> { dao.insertNotification(new NotificationGroup(groupId, "org.chat")); return null; });
        assertTrue(io(() -> dao.hasNotificationForPackage("org.chat")));
        assertEquals(1, io(() -> dao.getNotificationsByGroup(groupId)).size());
        NotificationGroup app = (NotificationGroup) io(() -> dao.getNotificationsByGroup(groupId)).get(0);
        io(() -> { dao.deleteNotification(app); return null; });
        assertFalse(io(() -> dao.hasNotificationForPackage("org.chat")));
        NotificationGroupEntity chat = io(() -> dao.getGroup(groupId));
        chat.setVibrationTimes(3);
        // deleteGroup runs the group's update-or-replace adapter.
        io(() -> { dao.deleteGroup(chat); return null; });
        assertEquals(3, io(() -> dao.getGroup(groupId)).getVibrationTimes());
        db.close();
    }

    private static AlarmEntity alarm(String name) {
        return new AlarmEntity(true, 7 * 3600_000L, 1, name, false, true, true, true, true, true, false, false);
    }

    private static PulseEntity pulse(long time, int day, int value) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return new PulseEntity(time, 2024, 10, 3, day, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), value, false);
    }

    private static ActivityEntity activity(long time, int day, int steps) {
        return new ActivityEntity(time, 2024, 10, 3, day, 8, 0, steps, steps / 2, steps / 20);
    }
}

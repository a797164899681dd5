/*
 * Starts the app and checks the notification database it opened. A hand-built version 1 file must
 * migrate to version 2, keep its rule and app row, and give the new vibration count 0. A fresh
 * database must store rules with their apps and corrections through NotificationDao and
 * insertOrUpdateNotificationGroupWithItems, and AppSettings' maps must reflect the same rows. All
 * queries go through io onto the database's static executor, and each test resets the static
 * databases afterwards.
 */
package hu.selronia.tibowa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.watch.AppComponent;
import app.watch.AppSettings;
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
 * notification.db as the app opens it (AppComponent.getNotificationDatabase()): from version 1,
 * whose group table has no vibration count yet, and fresh, with rules, their apps and their text
 * corrections written through NotificationDao and read back by the DAO and by AppSettings.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDatabaseTest {

    private NotificationDatabase db;
    private NotificationDao dao;

    /**
     * Same startup as the health test, but it takes the notification database; anything written to
     * notification.db before this call is what the app opens.
     */
    private void start() throws Exception {
        StartApp.installProviders();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        db = ((AppComponent) RuntimeEnvironment.getApplication()).getNotificationDatabase();
        dao = db.getNotificationDao();
    }

    /**
     * Shares the reset with the health test and clears every static database, so each test starts
     * independently.
     */
    @After
    public void closeDatabases() {
        Databases.reset();
    }

    // Notification queries are refused on the main thread: run them on the database's own executor.
    private <T> T io(Callable<T> work) throws Exception {
        // The notification executor is static on NotificationDatabase rather than taken from the
        // instance; get() blocks until the work completes and rethrows its failure wrapped.
        return ((ExecutorService) NotificationDatabase.notificationExecutors.if__2).submit(work).get();
    }

    private void io(Runnable work) throws Exception {
        // Wraps void work as a Callable that returns null.
        io(() -> { work.run(); return null; });
    }

    @Test
    public void upgradesFromVersionOneKeepingItsRules() throws Exception {
        // This version 1 file holds three tables, two of them tied to the group table by cascading
        // foreign keys.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("notification.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This group table has no vibration count column yet; the migration to version 2 must add
        // it.
        old.execSQL("CREATE TABLE `hh_notification_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `monitoring` INTEGER NOT NULL, `alert` TEXT, `text_app_name` INTEGER NOT NULL, `text_name` INTEGER NOT NULL, `text_title` INTEGER NOT NULL, `text_content` INTEGER NOT NULL, `text_big_content` INTEGER NOT NULL, `text_content_size` INTEGER NOT NULL, `display_time` INTEGER NOT NULL, `immediate` INTEGER NOT NULL, `connecting` INTEGER NOT NULL, `reminder` INTEGER NOT NULL, `ongoing` INTEGER NOT NULL, `screen_off` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `wakelock` INTEGER NOT NULL, `group_display` TEXT, `group_order` TEXT, `remove_device` INTEGER NOT NULL, `remove_watch` INTEGER NOT NULL, `filter` INTEGER NOT NULL, `filter_title` INTEGER NOT NULL, `filter_content` INTEGER NOT NULL, `filter_regex` INTEGER NOT NULL, `filter_contains_text` TEXT, `filter_not_contains_text` TEXT, `correction` INTEGER NOT NULL, `correction_title` INTEGER NOT NULL, `correction_content` INTEGER NOT NULL, `correction_regex` INTEGER NOT NULL, `_order` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `hh_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `package_name` TEXT, `_order` INTEGER NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE TABLE `hh_notification_correction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `find` TEXT, `replace` TEXT, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The values follow column order: id 1, name SMS, display_time 5 as the eleventh value and
        // _order 3 as the last.
        old.execSQL("INSERT INTO `hh_notification_group` VALUES (1, 'SMS', 1, 'ALERT_MESSAGE', 1, 1, 1, 1, 0, 0, 5, 1, 1, 0, 0, 0, 0, 0, 'AUTO', 'NORMAL', 1, 1, 0, 0, 0, 0, 'a', 'b', 0, 0, 0, 0, 3)");
        // Bound arguments give the single app row, org.sms, to group 1.
        old.execSQL("INSERT INTO `hh_notification` (`group_id`, `package_name`, `_order`) VALUES (?, ?, ?)", new Object[]{1, "org.sms", 0});
        // Marks the file as version 1, so Room migrates it from there.
        old.setVersion(1);
        old.close();

        start();
        // Version 2 shows the migration ran; the version is read on the executor because the main
        // thread is refused.
        assertEquals(2, io(() -> db.getOpenHelper().getReadableDatabase().getVersion()).intValue());
        NotificationGroupEntity sms = io(() -> dao.getGroup(1));
        // Name, display time and order come through unchanged, and the new vibration count reads 0
        // on the migrated row.
        assertEquals("SMS 5 0 3", sms.getName() + " " + sms.getDisplayTime() + " " + sms.getVibrationTimes() + " " + sms.getOrder());
        // The app row linked to group 1 is still there.
        assertTrue(io(() -> dao.hasNotificationForPackage("org.sms")));
    }

    @Test
    public void rulesWithTheirAppsAndCorrectionsAreStoredAndReadBack() throws Exception {
        start();
        // A new rule with one correction, in one transaction.
        NotificationGroupEntity chat = new NotificationGroupEntity("Chat", true, "ALERT_MESSAGE", false, true, false, true,
                false, 12, 4, 2, true, false, true, false, true, 3, false, FetchMode.LATEST, SortOrder.REVERSE, true, false,
                true, false, true, false, "urgent", "spam", true, false, true, false, 5);
        // The rule and its correction are saved together, and the rule has no id yet.
        io(() -> db.insertOrUpdateNotificationGroupWithItems(chat, Arrays.asList(new NotificationCorrection(":)", "smile", 0, 0))));
        AppSettings settings = ((AppComponent) RuntimeEnvironment.getApplication()).getSettings();
        // With a single rule, the first key of the rule map is the id it was given.
        long id = io(() -> settings.getRuleMap().keyAt(0));
        // Giving chat that id lets equalsDeep compare it with the stored copies.
        chat.setId(id);
        assertTrue(chat.equalsDeep(io(() -> dao.getGroup(id))));
        // AppSettings serves the same rule from its map.
        assertTrue(chat.equalsDeep(io(() -> settings.getRuleMap().get(id))));
        List<?> corrections = io(() -> dao.getCorrectionsByGroup(id));
        assertEquals("smile", ((NotificationCorrection) corrections.get(0)).replace);

        // Its apps.
        io(() -> dao.insertNotification(new NotificationGroup(id, "org.chat")));
        io(() -> dao.insertNotification(new NotificationGroup(id, "org.talk")));
        // Both apps are counted.
        assertEquals(2, io(dao::countNotifications).intValue());
        // The apps come back in insertion order, so index 1 is org.talk.
        assertEquals("org.talk", ((NotificationGroup) io(() -> dao.getNotificationsByGroup(id)).get(1)).packageName);
        // The notification map, keyed by package, points org.chat at this rule.
        assertEquals(id, io(() -> settings.getNotificationMap()).get("org.chat").get(0).groupId);
        NotificationGroup first = (NotificationGroup) io(() -> dao.getNotificationsByGroup(id)).get(0);
        // Removing one app must leave the other.
        io(() -> dao.deleteNotification(first));
        assertFalse(io(() -> dao.hasNotificationForPackage("org.chat")));
        assertTrue(io(() -> dao.hasNotificationForPackage("org.talk")));

        // Saving the rule again writes over it and replaces its corrections.
        chat.setVibrationTimes(4);
        // The save keeps the same id, so it writes over the rule, and the two new corrections
        // replace the old one.
        io(() -> db.insertOrUpdateNotificationGroupWithItems(chat, Arrays.asList(new NotificationCorrection("a", "b", 0, 0),
                new NotificationCorrection("c", "d", 0, 0))));
        assertEquals(4, io(() -> dao.getGroup(id)).getVibrationTimes());
        // There is still one rule, not a second copy.
        assertEquals(1, io(() -> settings.getRuleMap()).size());
        // The rule has two entries, matching the two corrections just saved rather than three.
        assertEquals(2, ((List<?>) io(() -> settings.getKeyMap()).get(id)).size());
        // The test expects no corrections left for the rule after this call.
        io(() -> dao.deleteNotificationsByGroup(id));
        assertTrue(io(() -> dao.getCorrectionsByGroup(id)).isEmpty());
    }
}

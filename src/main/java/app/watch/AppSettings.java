/*
 * Gathers what the watch link and the notification listener read at run time. The constructor
 * copies the paired watch's address into config once. The prefs object looks each switch up in the
 * preference store on every get. The three rule readers each run one query through load, which
 * chooses how to run it from the calling thread, and then regroup the mapped rows: getRuleMap by
 * rule id, getKeyMap into one correction list per rule, and getNotificationMap into one link list
 * per package. Every call reads the database afresh; nothing is cached here.
 */
package app.watch;

import android.os.Looper;
import android.util.ArrayMap;

import androidx.room.RoomSQLiteQuery;

import app.AppHolder;

import common.RuleMap;

import hu.selronia.tibowa.db.NotificationCorrection;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.QueryCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * The app's settings as the watch link and the notification listener read them: its debug flags,
 * the model of the paired watch, the listener's switches and its rules from the notification
 * database.
 */
public final class AppSettings {

    /**
     * Only device is set inside this class, in the constructor; the other flags keep their field
     * defaults unless something writes the public fields.
     */
    public final Config config = new Config();

    /** The listener's switches (PreferenceStore.defaultLogSettings), read from the store on each get. */
    public final Prefs prefs = new Prefs();

    public AppSettings() {
        // The address is copied once, so a watch paired after this object was built does not show
        // up in config.device.
        config.device = AppHolder.getDeviceHolder().device.address;
    }

    /**
     * The model of the watch paired now (NO_WATCH when none is).
     */
    public SettingsViewModel getViewModel() {
        // This goes through AppHolder on every call, so it follows the watch paired now rather
        // than a value captured when the object was built.
        return AppHolder.getDeviceHolder().getDeviceInfoViewModel();
    }

    public Object getPref(String key) {
        // A key that is not one of the listener's switches gives null; see Prefs.get.
        return prefs.get(key);
    }

    /** Every stored rule (NotificationGroupEntity) by its id. */
    public RuleMap getRuleMap() {
        RuleMap rules = new RuleMap();
        // Mapping 0 turns each row into a NotificationGroupEntity, which the cast below relies on.
        // An empty table gives an empty map.
        for (Object rule : load(0, "SELECT `hh_notification_group`.`id` AS `id`, `hh_notification_group`.`name` AS `name`, `hh_notification_group`.`monitoring` AS `monitoring`, `hh_notification_group`.`alert` AS `alert`, `hh_notification_group`.`text_app_name` AS `text_app_name`, `hh_notification_group`.`text_name` AS `text_name`, `hh_notification_group`.`text_title` AS `text_title`, `hh_notification_group`.`text_content` AS `text_content`, `hh_notification_group`.`text_big_content` AS `text_big_content`, `hh_notification_group`.`text_content_size` AS `text_content_size`, `hh_notification_group`.`display_time` AS `display_time`, `hh_notification_group`.`vibration_times` AS `vibration_times`, `hh_notification_group`.`immediate` AS `immediate`, `hh_notification_group`.`connecting` AS `connecting`, `hh_notification_group`.`reminder` AS `reminder`, `hh_notification_group`.`ongoing` AS `ongoing`, `hh_notification_group`.`screen_off` AS `screen_off`, `hh_notification_group`.`repeat` AS `repeat`, `hh_notification_group`.`wakelock` AS `wakelock`, `hh_notification_group`.`group_display` AS `group_display`, `hh_notification_group`.`group_order` AS `group_order`, `hh_notification_group`.`remove_device` AS `remove_device`, `hh_notification_group`.`remove_watch` AS `remove_watch`, `hh_notification_group`.`filter` AS `filter`, `hh_notification_group`.`filter_title` AS `filter_title`, `hh_notification_group`.`filter_content` AS `filter_content`, `hh_notification_group`.`filter_regex` AS `filter_regex`, `hh_notification_group`.`filter_contains_text` AS `filter_contains_text`, `hh_notification_group`.`filter_not_contains_text` AS `filter_not_contains_text`, `hh_notification_group`.`correction` AS `correction`, `hh_notification_group`.`correction_title` AS `correction_title`, `hh_notification_group`.`correction_content` AS `correction_content`, `hh_notification_group`.`correction_regex` AS `correction_regex`, `hh_notification_group`.`_order` AS `_order` FROM hh_notification_group ORDER BY `_order` ASC")) {
            rules.put(((NotificationGroupEntity) rule).getId(), rule);
        }
        return rules;
    }

    /** The corrections of each rule (a list of NotificationCorrection) by the rule's id. */
    public RuleMap getKeyMap() {
        RuleMap corrections = new RuleMap();
        // Mapping 3 yields NotificationCorrection rows. Rows are appended as they are read, so
        // each rule's list keeps ascending find order.
        for (Object row : load(3, "SELECT * FROM hh_notification_correction ORDER BY `find` ASC")) {
            NotificationCorrection correction = (NotificationCorrection) row;
            // The map holds Object values, so the list is cast back. Only lists are ever put under
            // a group id in this method.
            List<NotificationCorrection> list = (List<NotificationCorrection>) corrections.get(correction.groupId);
            // On a rule's first correction, its list is created and stored before the append, so
            // later rows with the same groupId join that list.
            if (list == null) {
                corrections.put(correction.groupId, list = new ArrayList<>());
            }
            list.add(correction);
        }
        return corrections;
    }

    /** The apps the rules watch: each package with its links to rules. */
    public ArrayMap<String, List<NotificationGroup>> getNotificationMap() {
        ArrayMap<String, List<NotificationGroup>> notifications = new ArrayMap<>();
        // Mapping 2 yields NotificationGroup rows. A package linked to several rules gets several
        // entries, kept in _order.
        for (Object row : load(2, "SELECT * FROM hh_notification ORDER BY `_order` ASC")) {
            NotificationGroup notification = (NotificationGroup) row;
            List<NotificationGroup> list = notifications.get(notification.packageName);
            // This is the same grouping as in getKeyMap, keyed here by package name.
            if (list == null) {
                notifications.put(notification.packageName, list = new ArrayList<>());
            }
            list.add(notification);
        }
        return notifications;
    }

    /**
     * The rows of a query on the notification database, mapped as QueryCallable's mapping does.
     * Room runs no query on the main thread, where Android delivers the listener's notifications:
     * from there the query runs on the database's thread and the caller waits for its rows.
     */
    private static List<?> load(int mapping, String sql) {
        // The database and its DAO are looked up on every call through the app component, and the
        // DAO is handed to QueryCallable to run the statement.
        NotificationDao dao = NotificationDatabase.Companion.getInstance(AppComponent.getInstance()).getNotificationDao();
        // QueryCallable releases the query when it is collected.
        QueryCallable query = new QueryCallable(dao, RoomSQLiteQuery.acquire(sql, 0), mapping);
        // Off the main thread, query.call() runs on the caller's own thread and returns its rows
        // directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return (List<?>) query.call();
        }
        try {
            // notificationExecutors.if__2 is cast to ExecutorService to submit the query, and
            // get() holds the main thread until the rows arrive.
            return (List<?>) ((ExecutorService) NotificationDatabase.notificationExecutors.if__2).submit(query).get();
        } catch (ExecutionException | InterruptedException e) {
            // A failure inside the query, or an interrupt while waiting, reaches the caller as an
            // unchecked IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * These are mutable public fields with no locking.
     */
    public static final class Config {
        /** Logs each packet of a fetch, and each notification the listener handles. */
        public boolean debugLogging;
        /** Fetches through the watch's newer history protocol. */
        public boolean newFlow;
        /** The address of the paired watch (null when none is); the listener reports its failures only then. */
        public String device;
        /** Connects to the watch when the notification listener is created. */
        public boolean autoConnect = true;
        /** Logs each notification the phone removes. */
        public boolean logRemoved;
        /** The watch runs on its own (stand-alone auth mode), as the device settings store it. */
        public boolean standalone;
    }

    public static final class Prefs {
        /** The stored value of one of the listener's switches, or its default. */
        public Object get(String key) {
            // This is a linear search over the defaults table; each entry holds a key followed by
            // its default value.
            for (Object[] entry : PreferenceStore.defaultLogSettings) {
                if (entry[0].equals(key)) {
                    // It builds a one-entry table from the matched entry and reads this key back
                    // from the map the store makes of that table.
                    Object value = AppComponent.getInstance().getPreferenceStore().toMap(new Object[][]{entry}).get(key);
                    // Keys that decode to "" share one stored row with other settings (an ad's
                    // time, for one): a value of another type than the switch's is theirs, and the
                    // switch reads its default.
                    return (value != null) && (entry[1] != null) && (value.getClass() != entry[1].getClass()) ? entry[1] : value;
                }
            }
            // A key with no entry in the defaults table yields null rather than an exception.
            return null;
        }
    }
}

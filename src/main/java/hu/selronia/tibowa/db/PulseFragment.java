/*
 * Gives Room the table definitions for one of three databases and checks them. The constructor
 * picks a statement array and a version from the RoomDatabase's runtime class name;
 * createAllTables runs the statements in order, and dropAllTables drops every table that a CREATE
 * TABLE statement names. onValidateSchema parses each CREATE TABLE statement back into an expected
 * TableInfo with regular expressions and compares it with what SQLite reports. onOpen turns
 * foreign keys on for each connection. The arrays drive creating, dropping and validating alike,
 * so editing a statement changes all three.
 */
package hu.selronia.tibowa.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegates;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Room open-helper delegate of the three databases (health, notification, preference): creates
 * and drops the tables of the database it is built for, checks after a migration that every table
 * has the columns and foreign keys of its CREATE statement, and opens the database with foreign
 * keys on. The table statements are the ones DatabaseMigration creates, at the latest version.
 */
public final class PulseFragment extends RoomOpenHelper.Delegate {

    /**
     * Statements run in array order, so each table comes before its indices and before any table
     * whose FOREIGN KEY references it, as hh_sleep comes before hh_sleep_value and hh_workout
     * before hh_workout_value. The patterns below depend on the exact spacing and backquoting used
     * here, so new statements must keep this layout.
     */
    private static final String[] HEALTH_SCHEMA = {
            "CREATE TABLE IF NOT EXISTS `hh_battery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `time` INTEGER NOT NULL, `level` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `hh_pulse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `pulse_ix_1` ON `hh_pulse` (`time`, `year`, `week`, `month`, `day`)",
            "CREATE TABLE IF NOT EXISTS `hh_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL DEFAULT 0)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `activity_ix_1` ON `hh_activity` (`time`, `year`, `week`, `month`, `day`)",
            "CREATE TABLE IF NOT EXISTS `hh_alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `enable_bluetooth` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `alarm_ix_1` ON `hh_alarm` (`enabled`)",
            "CREATE TABLE IF NOT EXISTS `hh_dnd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `name` TEXT NOT NULL, `enable_call` INTEGER NOT NULL, `enable_notification` INTEGER NOT NULL, `enable_bluetooth` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `dnd_ix_1` ON `hh_dnd` (`enabled`)",
            "CREATE TABLE IF NOT EXISTS `hh_weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `type` TEXT NOT NULL, `city_id` INTEGER NOT NULL, `city_name` TEXT NOT NULL, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, `temperature` REAL NOT NULL, `temperature_min` REAL NOT NULL, `temperature_max` REAL NOT NULL, `humidity` INTEGER NOT NULL, `weather_id` INTEGER NOT NULL, `condition_id` INTEGER NOT NULL, `condition_main` TEXT NOT NULL, `condition_description` TEXT NOT NULL, `clouds_all` INTEGER NOT NULL, `wind_speed` REAL NOT NULL, `wind_deg` REAL NOT NULL, `precip_rain_value` REAL NOT NULL, `precip_rain_unit` TEXT NOT NULL, `precip_rain_probability` INTEGER NOT NULL, `precip_snow_value` REAL NOT NULL, `precip_snow_unit` TEXT NOT NULL, `precip_snow_probability` INTEGER NOT NULL, `sun_rise` INTEGER NOT NULL, `sun_set` INTEGER NOT NULL, `uv_index` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `weather_ix_1` ON `hh_weather` (`time`, `year`, `week`, `month`, `day`, `hour`, `type`)",
            "CREATE TABLE IF NOT EXISTS `hh_sleep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `sleep_ix_1` ON `hh_sleep` (`time`, `year`, `week`, `month`, `day`, `time_start`)",
            "CREATE TABLE IF NOT EXISTS `hh_sleep_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sleep_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` TEXT NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`sleep_id`) REFERENCES `hh_sleep`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE UNIQUE INDEX IF NOT EXISTS `sleep_value_ix_1` ON `hh_sleep_value` (`sleep_id`, `time`, `year`, `week`, `month`, `day`)",
            "CREATE TABLE IF NOT EXISTS `hh_workout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `type` TEXT NOT NULL, `step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `heart_rate_min` INTEGER NOT NULL, `heart_rate_max` INTEGER NOT NULL, `heart_rate_avg` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `workout_ix_1` ON `hh_workout` (`time`, `year`, `week`, `month`, `day`, `type`, `time_start`)",
            "CREATE TABLE IF NOT EXISTS `hh_workout_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workout_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` INTEGER NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`workout_id`) REFERENCES `hh_workout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE UNIQUE INDEX IF NOT EXISTS `workout_value_ix_1` ON `hh_workout_value` (`workout_id`, `time`, `year`, `week`, `month`, `day`, `type`)",
            "CREATE TABLE IF NOT EXISTS `hh_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `type` TEXT NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `repeat_interval` INTEGER NOT NULL, `device_ids` TEXT, `name` TEXT NOT NULL, `notification` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `reminder_ix_1` ON `hh_reminder` (`enabled`, `type`)",
            "CREATE TABLE IF NOT EXISTS `hh_blood_oxygen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `blood_oxygen_ix_1` ON `hh_blood_oxygen` (`time`, `year`, `week`, `month`, `day`)",
            "CREATE TABLE IF NOT EXISTS `hh_blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value_systolic` INTEGER NOT NULL, `value_diastolic` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `blood_pressure_ix_1` ON `hh_blood_pressure` (`time`, `year`, `week`, `month`, `day`)",
            "CREATE TABLE IF NOT EXISTS `hh_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `lookup_key` TEXT, `_order` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `contact_ix_1` ON `hh_contact` (`name`, `phone_number`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `contact_ix_2` ON `hh_contact` (`_order`)"
    };

    /**
     * hh_notification_group comes first because hh_notification and hh_notification_correction
     * both reference it with ON DELETE CASCADE; once foreign keys are on, deleting a group deletes
     * its rows in both tables.
     */
    private static final String[] NOTIFICATION_SCHEMA = {
            "CREATE TABLE IF NOT EXISTS `hh_notification_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `monitoring` INTEGER NOT NULL, `alert` TEXT, `text_app_name` INTEGER NOT NULL, `text_name` INTEGER NOT NULL, `text_title` INTEGER NOT NULL, `text_content` INTEGER NOT NULL, `text_big_content` INTEGER NOT NULL, `text_content_size` INTEGER NOT NULL, `display_time` INTEGER NOT NULL, `vibration_times` INTEGER NOT NULL, `immediate` INTEGER NOT NULL, `connecting` INTEGER NOT NULL, `reminder` INTEGER NOT NULL, `ongoing` INTEGER NOT NULL, `screen_off` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `wakelock` INTEGER NOT NULL, `group_display` TEXT, `group_order` TEXT, `remove_device` INTEGER NOT NULL, `remove_watch` INTEGER NOT NULL, `filter` INTEGER NOT NULL, `filter_title` INTEGER NOT NULL, `filter_content` INTEGER NOT NULL, `filter_regex` INTEGER NOT NULL, `filter_contains_text` TEXT, `filter_not_contains_text` TEXT, `correction` INTEGER NOT NULL, `correction_title` INTEGER NOT NULL, `correction_content` INTEGER NOT NULL, `correction_regex` INTEGER NOT NULL, `_order` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `hh_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `package_name` TEXT, `_order` INTEGER NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `hh_notification_correction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `find` TEXT, `replace` TEXT, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
    };

    /**
     * The only table with a table-level PRIMARY KEY(`key`) clause instead of an inline one, which
     * is why expectedTable also looks for that form.
     */
    private static final String[] PREFERENCE_SCHEMA = {
            "CREATE TABLE IF NOT EXISTS `hh_preference` (`key` TEXT NOT NULL, `type` TEXT, `value_text` TEXT, `value_integer` INTEGER NOT NULL, `value_real` REAL NOT NULL, `value_boolean` INTEGER NOT NULL, PRIMARY KEY(`key`))"
    };

    /**
     * Captures the table name. Index statements start with CREATE UNIQUE INDEX or CREATE INDEX and
     * never match, so dropping and validating skip them.
     */
    private static final Pattern TABLE = Pattern.compile("CREATE TABLE IF NOT EXISTS `(\\w+)`");
    /**
     * Matches one column definition after "(" or ", ". Group 1 is the name, group 2 the first type
     * word, group 3 an inline PRIMARY KEY and group 4 NOT NULL. The lazy filler and the lookahead
     * stop at the next comma, closing bracket or DEFAULT. For "(`id` INTEGER PRIMARY KEY
     * AUTOINCREMENT NOT NULL," the groups are id, INTEGER, " PRIMARY KEY" and " NOT NULL"; for ",
     * `lookup_key` TEXT," only name and type are set. FOREIGN KEY(`sleep_id`) does not match,
     * because a space and a type must follow the name.
     */
    private static final Pattern COLUMN = Pattern.compile("(?:\\(|, )`(\\w+)` (\\w+)( PRIMARY KEY)?[^,]*?( NOT NULL)?(?= DEFAULT|,|\\))");
    /**
     * Finds a table-level key such as PRIMARY KEY(`key`); inline keys are caught by group 3 of
     * COLUMN instead.
     */
    private static final Pattern PRIMARY_KEY = Pattern.compile("PRIMARY KEY\\(`(\\w+)`\\)");
    /**
     * Group 1 is the local column, group 2 the referenced table, group 3 the referenced column,
     * group 4 the ON UPDATE action and group 5 the ON DELETE action. The lazy action groups end at
     * the space before the closing bracket, so "ON DELETE CASCADE )" yields CASCADE. Only
     * single-column keys match.
     */
    private static final Pattern FOREIGN_KEY = Pattern.compile(
            "FOREIGN KEY\\(`(\\w+)`\\) REFERENCES `(\\w+)`\\(`(\\w+)`\\) ON UPDATE ([A-Z ]+?) ON DELETE ([A-Z ]+?) \\)");

    /**
     * Read only in onOpen, which passes it on to RoomOpenDelegates.
     */
    private final RoomDatabase database;
    /**
     * Chosen once in the constructor; every schema method here iterates this one array.
     */
    private final String[] schema;

    /**
     * The database is told by its _Impl class name, so that the preference database, which the
     * others' migrations read through PreferenceStore, does not need them to open.
     */
    public PulseFragment(RoomDatabase database) {
        // version and the schema choice test the same two class names. Any other name falls to the
        // preference statements and version 1, so a renamed database class would get both.
        super(version(database));
        this.database = database;
        String name = database.getClass().getSimpleName();
        this.schema = name.equals("AppDatabase_Impl") ? HEALTH_SCHEMA
                : name.equals("NotificationDatabase_Impl") ? NOTIFICATION_SCHEMA : PREFERENCE_SCHEMA;
    }

    private static int version(RoomDatabase database) {
        String name = database.getClass().getSimpleName();
        // The result becomes the Delegate's version; it belongs with the statements above, which
        // describe the schema at that version.
        return name.equals("AppDatabase_Impl") ? 12 : name.equals("NotificationDatabase_Impl") ? 2 : 1;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        for (String sql : schema) {
            // Every statement carries IF NOT EXISTS, so running this on a database that already
            // has some of the tables leaves those tables as they are.
            db.execSQL(sql);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String sql : schema) {
            Matcher table = TABLE.matcher(sql);
            if (table.find()) {
                // In SQLite, dropping a table also removes its indices, so index statements need
                // no DROP of their own.
                db.execSQL("DROP TABLE IF EXISTS `" + table.group(1) + "`");
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // SQLite leaves foreign key enforcement off on each new connection, and the ON DELETE
        // CASCADE clauses act only while it is on, so this runs on every open.
        db.execSQL("PRAGMA foreign_keys = ON");
        RoomOpenDelegates.onOpen(database, db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * Compares each table on disk with the one its CREATE statement makes; indices are not
     * compared.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Checks tables in array order and returns at the first mismatch, so a failure report
        // names one table even when several differ.
        for (String sql : schema) {
            Matcher table = TABLE.matcher(sql);
            if (!table.find()) {
                continue;
            }
            TableInfo expected = expectedTable(table.group(1), sql);
            // Reads the table's actual columns and foreign keys from SQLite, to be compared with
            // the parsed statement.
            TableInfo existing = TableInfo.read(db, table.group(1));
            if (!expected.equals(existing)) {
                // The message gives the table name and then both TableInfo descriptions, so the
                // differing column can be found by comparing the two dumps.
                return new RoomOpenHelper.ValidationResult(false, table.group(1)
                        + "(hu.selronia.tibowa.db).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }
        // Reached only when every table named by a CREATE TABLE statement matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    // The columns and foreign keys that a CREATE TABLE statement of this class declares.
    private static TableInfo expectedTable(String name, String sql) {
        Matcher primaryKey = PRIMARY_KEY.matcher(sql);
        // Null when the statement has only an inline key, as every table but hh_preference has.
        String keyColumn = primaryKey.find() ? primaryKey.group(1) : null;
        Map<String, TableInfo.Column> columns = new HashMap<>();
        Matcher column = COLUMN.matcher(sql);
        while (column.find()) {
            // A column counts as key when it carries PRIMARY KEY inline or is the table-level key;
            // only single-column keys occur, so the position is 1 or 0. In hh_preference, `key`
            // has no inline key but equals keyColumn "key", so it gets position 1.
            boolean key = column.group(3) != null || column.group(1).equals(keyColumn);
            // A DEFAULT clause, as on hh_activity's `calorie`, only ends the match; no default
            // value is passed, and the type string goes in as written.
            columns.put(column.group(1), new TableInfo.Column(column.group(1), column.group(2),
                    column.group(4) != null, key ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        Set<TableInfo.ForeignKey> foreignKeys = new HashSet<>();
        Matcher foreignKey = FOREIGN_KEY.matcher(sql);
        while (foreignKey.find()) {
            // TableInfo.ForeignKey takes the referenced table, the ON DELETE action and then the
            // ON UPDATE action, hence groups 2, 5 and 4. For hh_sleep_value this gives hh_sleep,
            // CASCADE, NO ACTION, [sleep_id] and [id].
            foreignKeys.add(new TableInfo.ForeignKey(foreignKey.group(2), foreignKey.group(5), foreignKey.group(4),
                    java.util.Collections.singletonList(foreignKey.group(1)),
                    java.util.Collections.singletonList(foreignKey.group(3))));
        }
        // Passing null for the indices is what leaves indices out of the comparison with the table
        // read from disk.
        return new TableInfo(name, columns, foreignKeys, null);
    }
}

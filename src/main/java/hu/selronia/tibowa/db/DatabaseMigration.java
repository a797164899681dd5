/*
 * Applies one step of a Room schema upgrade. The constructor passes the start and end versions to
 * Migration, which Room uses to decide when this step runs, and a separate selector picks the
 * block of SQL that migrate executes. Most blocks create a table and its indexes, guarded by IF
 * NOT EXISTS. Case 6 also adds a column and back-fills activity distance and calorie from the
 * stored user profile and a watch-specific calculator, and the fallback branch adds a column to
 * the notification group table.
 */
package hu.selronia.tibowa.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import core.AppContainer;
import app.watch.MetricsCalculator;
import app.watch.SettingsViewModel;
import app.watch.CommonWatchModel;

public final class DatabaseMigration extends Migration {

    // Selects which schema change this migration applies.
    public final int version;

    /**
     * The selector is not derived from the two version numbers, so whoever builds an instance
     * keeps them consistent by hand; any value outside 0 to 10 runs the default branch.
     */
    public DatabaseMigration(final int startVersion, final int endVersion, final int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Every case ends with break, so exactly one block runs per call; statements inside a
        // block run in order, and a failing statement throws so the rest of that block does not
        // run.
        switch (this.version) {
            case 0:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_pulse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                // The unique key covers the timestamp and its date parts, so a second pulse row
                // with the same time and date is rejected by the index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `pulse_ix_1` ON `hh_pulse` (`time`, `year`, `week`, `month`, `day`)");
                break;
            case 1:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `distance` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `activity_ix_1` ON `hh_activity` (`time`, `year`, `week`, `month`, `day`)");
                break;
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `enable_bluetooth` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                // Non-unique index on the enabled flag alone, so any number of alarms may share a
                // value.
                db.execSQL("CREATE INDEX IF NOT EXISTS `alarm_ix_1` ON `hh_alarm` (`enabled`)");
                break;
            case 3:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_dnd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `name` TEXT NOT NULL, `enable_call` INTEGER NOT NULL, `enable_notification` INTEGER NOT NULL, `enable_bluetooth` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `dnd_ix_1` ON `hh_dnd` (`enabled`)");
                break;
            case 4:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `type` TEXT NOT NULL, `city_id` INTEGER NOT NULL, `city_name` TEXT NOT NULL, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, `temperature` REAL NOT NULL, `temperature_min` REAL NOT NULL, `temperature_max` REAL NOT NULL, `humidity` INTEGER NOT NULL, `weather_id` INTEGER NOT NULL, `condition_id` INTEGER NOT NULL, `condition_main` TEXT NOT NULL, `condition_description` TEXT NOT NULL, `clouds_all` INTEGER NOT NULL, `wind_speed` REAL NOT NULL, `wind_deg` REAL NOT NULL, `precip_rain_value` REAL NOT NULL, `precip_rain_unit` TEXT NOT NULL, `precip_rain_probability` INTEGER NOT NULL, `precip_snow_value` REAL NOT NULL, `precip_snow_unit` TEXT NOT NULL, `precip_snow_probability` INTEGER NOT NULL, `sun_rise` INTEGER NOT NULL, `sun_set` INTEGER NOT NULL, `uv_index` INTEGER NOT NULL)");
                // Adding hour and type to the key lets two weather rows with equal time and date
                // coexist when their type differs.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `weather_ix_1` ON `hh_weather` (`time`, `year`, `week`, `month`, `day`, `hour`, `type`)");
                break;
            case 5:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_sleep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sleep_ix_1` ON `hh_sleep` (`time`, `year`, `week`, `month`, `day`, `time_start`)");
                // sleep_id references hh_sleep with ON DELETE CASCADE, so deleting a sleep row
                // also removes its value rows while SQLite enforces foreign keys.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_sleep_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sleep_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` TEXT NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`sleep_id`) REFERENCES `hh_sleep`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sleep_value_ix_1` ON `hh_sleep_value` (`sleep_id`, `time`, `year`, `week`, `month`, `day`)");
                break;
            case 6:
                // ALTER TABLE ADD COLUMN has no IF NOT EXISTS form, so unlike the CREATE
                // statements this one fails if the column already exists; DEFAULT 0 is required
                // because the column is NOT NULL and existing rows need a value.
                db.execSQL("ALTER TABLE `hh_activity` ADD COLUMN `calorie` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_workout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `type` TEXT NOT NULL, `step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `heart_rate_min` INTEGER NOT NULL, `heart_rate_max` INTEGER NOT NULL, `heart_rate_avg` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `workout_ix_1` ON `hh_workout` (`time`, `year`, `week`, `month`, `day`, `type`, `time_start`)");
                // Like the sleep values, workout values cascade on delete of their parent row in
                // hh_workout.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_workout_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workout_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` INTEGER NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`workout_id`) REFERENCES `hh_workout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `workout_value_ix_1` ON `hh_workout_value` (`workout_id`, `time`, `year`, `week`, `month`, `day`, `type`)");
                // Recalculate distance and calorie of the stored activity from the user's profile.
                String gender = AppContainer.getComponent().getPreferenceStore().getString("pref_user_gender", "MALE");
                // Gender falls back to MALE when the preference is unset; height and weight come
                // from the same preference store and feed the two factor lookups below.
                int height = AppContainer.getComponent().getPreferenceStore().getUserHeight();
                int weight = AppContainer.getComponent().getPreferenceStore().getUserWeight();
                float distanceFactor, calorieFactor;
                SettingsViewModel settingsViewModel = AppContainer.getSettings().getViewModel();
                final MetricsCalculator metricsCalculator;
                // Uses the connected watch's calculator when there is one, otherwise the NO_WATCH
                // calculator; NO_WATCH has none, and then the stored values stay as they are.
                if (settingsViewModel != null && settingsViewModel.isConnected()) {
                    metricsCalculator = settingsViewModel.getMetricsCalculator();
                } else {
                    metricsCalculator = CommonWatchModel.NO_WATCH.getMetricsCalculator();
                }
                // With no calculator the block ends here, after the tables and the calorie column
                // already exist, so stored activity rows keep their distance and get calorie 0
                // from the column default.
                if (metricsCalculator == null) {
                    break;
                }
                // Height yields the distance factor and weight the calorie factor, each also
                // taking gender.
                distanceFactor = metricsCalculator.getSynchronizedValue(height, gender);
                calorieFactor = metricsCalculator.getSwitchValue(weight, gender);
                // Distance becomes factor times value over 100, rounded to whole units; with a
                // factor of 70 and a value of 1000, 70 * 1000 / 100 gives 700. The factor is bound
                // as a float, so the product is computed in floating point before ROUND.
                db.execSQL(
                        "UPDATE `hh_activity` SET `distance` = ROUND(? * `value` / 100 )",
                        new Object[]{
                                distanceFactor,
                        });
                // Must run after the distance update, because calorie is taken from the newly
                // written distance; with a factor of 0.05 and the 700 above, the row gets 35.
                db.execSQL(
                        "UPDATE `hh_activity` SET `calorie` = ROUND(? * `distance`)",
                        new Object[]{
                                calorieFactor,
                        });
                break;
            case 7:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `type` TEXT NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `repeat_interval` INTEGER NOT NULL, `device_ids` TEXT, `name` TEXT NOT NULL, `notification` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                // Non-unique index on enabled then type, so many reminders may share both values.
                db.execSQL("CREATE INDEX IF NOT EXISTS `reminder_ix_1` ON `hh_reminder` (`enabled`, `type`)");
                break;
            case 8:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_blood_oxygen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                // Same columns as the pulse table, with the synced flag stored as _synchronized,
                // and the same unique key on time and date parts.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `blood_oxygen_ix_1` ON `hh_blood_oxygen` (`time`, `year`, `week`, `month`, `day`)");
                break;
            case 9:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value_systolic` INTEGER NOT NULL, `value_diastolic` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                // Blood pressure keeps two readings per row, systolic and diastolic, under the
                // same time-and-date unique key.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `blood_pressure_ix_1` ON `hh_blood_pressure` (`time`, `year`, `week`, `month`, `day`)");
                break;
            case 10:
                // lookup_key is the only nullable column, matching the nullable lookup key of the
                // contact entity.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `lookup_key` TEXT, `_order` INTEGER NOT NULL)");
                // A name and phone number pair may appear only once.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `contact_ix_1` ON `hh_contact` (`name`, `phone_number`)");
                // _order is unique on its own, so two contacts can never share a position;
                // swapping two orders with plain updates hits this index on the first update
                // unless a temporary third value is used.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `contact_ix_2` ON `hh_contact` (`_order`)");
                break;
            default:
                // Any selector outside 0 to 10 lands here; like the ALTER in case 6 it fails if
                // vibration_times already exists.
                db.execSQL("ALTER TABLE `hh_notification_group` ADD COLUMN `vibration_times` INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }
}

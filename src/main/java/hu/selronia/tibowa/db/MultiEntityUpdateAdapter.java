/*
 * Keeps one Room delete-or-update adapter whose SQL text and parameter binding are both picked by
 * a fixed integer index, so one class serves many tables. createQuery returns the statement for
 * the index, and bind fills that statement's placeholders from an entity cast to the matching
 * type. The two switches must agree on index, table and placeholder order, or values land in the
 * wrong columns. Indexes 0 to 12 and 26 to 28 are delete-by-id statements. Indexes 13 to 25 and
 * every other value are UPDATE OR REPLACE statements that write each column and then match the row
 * by id.
 */
package hu.selronia.tibowa.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The index is final and set once, so each instance handles exactly one statement. Covering
 * several tables takes one instance per index, all built on the same database.
 */
public final class MultiEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // Selects which entity's delete or update statement this adapter handles
    public final int tableIndex;

    /**
     * The index is not range-checked here. Any value outside 0 to 28, including negatives, reaches
     * the default branch of both switches. For example, index 29 or -1 yields the
     * hh_notification_group update and binds a NotificationGroupEntity.
     */
    public MultiEntityUpdateAdapter(RoomDatabase database, int tableIndex) {
        // The base adapter keeps the database so it can compile createQuery's text into a
        // statement and run it for each entity passed in.
        super(database);
        this.tableIndex = tableIndex;
    }

    @Override
    public final String createQuery() {
        // Room's shared statement compiles this text and may reuse it across calls. That works
        // because tableIndex is final, so the same instance always returns the same string.
        switch (tableIndex) {
            case 0:
                // Each delete has a single placeholder, which bind fills at position 1 with the
                // entity's id. A row whose id matches nothing is simply left alone, with no error.
                return "DELETE FROM `hh_battery` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `hh_pulse` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `hh_blood_oxygen` WHERE `id` = ?";
            case 3:
                return "DELETE FROM `hh_blood_pressure` WHERE `id` = ?";
            case 4:
                return "DELETE FROM `hh_activity` WHERE `id` = ?";
            case 5:
                return "DELETE FROM `hh_sleep` WHERE `id` = ?";
            case 6:
                return "DELETE FROM `hh_sleep_value` WHERE `id` = ?";
            case 7:
                return "DELETE FROM `hh_workout` WHERE `id` = ?";
            case 8:
                return "DELETE FROM `hh_workout_value` WHERE `id` = ?";
            case 9:
                return "DELETE FROM `hh_alarm` WHERE `id` = ?";
            case 10:
                return "DELETE FROM `hh_reminder` WHERE `id` = ?";
            case 11:
                return "DELETE FROM `hh_dnd` WHERE `id` = ?";
            case 12:
                return "DELETE FROM `hh_contact` WHERE `id` = ?";
            case 13:
                // Each update lists every column in SET, including id itself, and ends with the
                // WHERE id placeholder, so it has one more placeholder than columns. Battery has 4
                // columns (id, state, time, level), so it has 5 placeholders, and bind case 13
                // fills positions 1 to 5. With OR REPLACE, SQLite deletes a conflicting row on a
                // uniqueness clash instead of failing the update.
                return "UPDATE OR REPLACE `hh_battery` SET `id` = ?,`state` = ?,`time` = ?,`level` = ? WHERE `id` = ?";
            case 14:
                // The pulse update has 10 columns plus the WHERE id, giving 11 placeholders.
                // `_synchronized` is filled from a boolean as 1 or 0.
                return "UPDATE OR REPLACE `hh_pulse` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value` = ?,`_synchronized` = ? WHERE `id` = ?";
            case 15:
                return "UPDATE OR REPLACE `hh_blood_oxygen` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value` = ?,`_synchronized` = ? WHERE `id` = ?";
            case 16:
                // Blood pressure swaps the single value column for a systolic and a diastolic
                // column, so its WHERE id lands at position 12 instead of 11.
                return "UPDATE OR REPLACE `hh_blood_pressure` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value_systolic` = ?,`value_diastolic` = ?,`_synchronized` = ? WHERE `id` = ?";
            case 17:
                return "UPDATE OR REPLACE `hh_activity` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value` = ?,`distance` = ?,`calorie` = ? WHERE `id` = ?";
            case 18:
                // This sleep table has no hour or minute columns. Instead, time_start and time_end
                // come straight after day, which leaves 9 placeholders.
                return "UPDATE OR REPLACE `hh_sleep` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`time_start` = ?,`time_end` = ? WHERE `id` = ?";
            case 19:
                // This sleep-value update has an extra sleep_id column after id, which pushes
                // every later column one position right compared with pulse.
                return "UPDATE OR REPLACE `hh_sleep_value` SET `id` = ?,`sleep_id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value` = ?,`duration` = ? WHERE `id` = ?";
            case 20:
                return "UPDATE OR REPLACE `hh_workout` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`time_start` = ?,`time_end` = ?,`type` = ?,`step` = ?,`distance` = ?,`calorie` = ?,`heart_rate_min` = ?,`heart_rate_max` = ?,`heart_rate_avg` = ? WHERE `id` = ?";
            case 21:
                return "UPDATE OR REPLACE `hh_workout_value` SET `id` = ?,`workout_id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`type` = ?,`value` = ?,`duration` = ? WHERE `id` = ?";
            case 22:
                // The alarm update stores its seven weekday columns in Sunday-to-Saturday order.
                // bind relies on that order when it fills positions 7 to 13.
                return "UPDATE OR REPLACE `hh_alarm` SET `id` = ?,`enabled` = ?,`time` = ?,`device_id` = ?,`name` = ?,`enable_bluetooth` = ?,`day_sunday` = ?,`day_monday` = ?,`day_tuesday` = ?,`day_wednesday` = ?,`day_thursday` = ?,`day_friday` = ?,`day_saturday` = ? WHERE `id` = ?";
            case 23:
                // The reminder update has 16 columns plus the WHERE id, for 17 placeholders. Its
                // text columns are type, device_ids and name.
                return "UPDATE OR REPLACE `hh_reminder` SET `id` = ?,`enabled` = ?,`type` = ?,`time_start` = ?,`time_end` = ?,`repeat_interval` = ?,`device_ids` = ?,`name` = ?,`notification` = ?,`day_sunday` = ?,`day_monday` = ?,`day_tuesday` = ?,`day_wednesday` = ?,`day_thursday` = ?,`day_friday` = ?,`day_saturday` = ? WHERE `id` = ?";
            case 24:
                return "UPDATE OR REPLACE `hh_dnd` SET `id` = ?,`enabled` = ?,`time_start` = ?,`time_end` = ?,`name` = ?,`enable_call` = ?,`enable_notification` = ?,`enable_bluetooth` = ?,`day_sunday` = ?,`day_monday` = ?,`day_tuesday` = ?,`day_wednesday` = ?,`day_thursday` = ?,`day_friday` = ?,`day_saturday` = ? WHERE `id` = ?";
            case 25:
                return "UPDATE OR REPLACE `hh_contact` SET `id` = ?,`name` = ?,`phone_number` = ?,`lookup_key` = ?,`_order` = ? WHERE `id` = ?";
            // Deletes for the notification tables are numbered after the update block, so indexes
            // are not split into one delete range and one update range.
            case 26:
                return "DELETE FROM `hh_notification_group` WHERE `id` = ?";
            case 27:
                return "DELETE FROM `hh_notification` WHERE `id` = ?";
            case 28:
                return "DELETE FROM `hh_notification_correction` WHERE `id` = ?";
            // The default branch carries the widest statement: 34 columns plus the WHERE id,
            // giving 35 placeholders. It matches the default branch of bind, which ends at
            // position 35.
            default:
                return "UPDATE OR REPLACE `hh_notification_group` SET `id` = ?,`name` = ?,`monitoring` = ?,`alert` = ?,`text_app_name` = ?,`text_name` = ?,`text_title` = ?,`text_content` = ?,`text_big_content` = ?,`text_content_size` = ?,`display_time` = ?,`vibration_times` = ?,`immediate` = ?,`connecting` = ?,`reminder` = ?,`ongoing` = ?,`screen_off` = ?,`repeat` = ?,`wakelock` = ?,`group_display` = ?,`group_order` = ?,`remove_device` = ?,`remove_watch` = ?,`filter` = ?,`filter_title` = ?,`filter_content` = ?,`filter_regex` = ?,`filter_contains_text` = ?,`filter_not_contains_text` = ?,`correction` = ?,`correction_title` = ?,`correction_content` = ?,`correction_regex` = ?,`_order` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqLiteStatement, Object obj) {
        // Room calls bind once per entity before running the statement. Each case casts obj to the
        // type its index expects, so an object of another type throws ClassCastException. Each
        // case ends with return so it cannot fall through into the next index's bindings.
        switch (tableIndex) {
            case 0:
                // Delete bindings need only the id. int or long fields widen to the long that
                // bindLong takes.
                sqLiteStatement.bindLong(1, ((BatteryEntity) obj).id);
                return;
            case 1:
                sqLiteStatement.bindLong(1, ((PulseEntity) obj).id);
                return;
            case 2:
                sqLiteStatement.bindLong(1, ((BloodOxygenEntity) obj).id);
                return;
            case 3:
                sqLiteStatement.bindLong(1, ((BloodPressureEntity) obj).id);
                return;
            case 4:
                sqLiteStatement.bindLong(1, ((ActivityEntity) obj).id);
                return;
            case 5:
                sqLiteStatement.bindLong(1, ((SleepEntity) obj).id);
                return;
            case 6:
                sqLiteStatement.bindLong(1, ((SleepValueEntity) obj).id);
                return;
            case 7:
                sqLiteStatement.bindLong(1, ((WorkoutEntity) obj).id);
                return;
            case 8:
                sqLiteStatement.bindLong(1, ((WorkoutValueEntity) obj).id);
                return;
            case 9:
                // From here to index 12, the entity types expose id through getId() rather than a
                // public field. The bound value plays the same role either way.
                sqLiteStatement.bindLong(1, ((AlarmEntity) obj).getId());
                return;
            case 10:
                sqLiteStatement.bindLong(1, ((ReminderEntity) obj).getId());
                return;
            case 11:
                sqLiteStatement.bindLong(1, ((DndEntity) obj).getId());
                return;
            case 12:
                sqLiteStatement.bindLong(1, ((ContactEntity) obj).getId());
                return;
            case 13:
                // The id is bound twice: position 1 rewrites the id column and position 5 picks
                // the row. Because both come from the same field, an entity with id 42 runs SET id
                // = 42 ... WHERE id = 42, and the row keeps its key.
                BatteryEntity batteryEntity = (BatteryEntity) obj;
                sqLiteStatement.bindLong(1, batteryEntity.id);
                sqLiteStatement.bindLong(2, batteryEntity.state);
                sqLiteStatement.bindLong(3, batteryEntity.time);
                sqLiteStatement.bindLong(4, batteryEntity.level);
                sqLiteStatement.bindLong(5, batteryEntity.id);
                return;
            case 14:
                PulseEntity pulseEntity = (PulseEntity) obj;
                sqLiteStatement.bindLong(1, pulseEntity.id);
                sqLiteStatement.bindLong(2, pulseEntity.time);
                sqLiteStatement.bindLong(3, pulseEntity.year);
                sqLiteStatement.bindLong(4, pulseEntity.week);
                sqLiteStatement.bindLong(5, pulseEntity.month);
                sqLiteStatement.bindLong(6, pulseEntity.day);
                sqLiteStatement.bindLong(7, pulseEntity.hour);
                sqLiteStatement.bindLong(8, pulseEntity.minute);
                sqLiteStatement.bindLong(9, pulseEntity.value);
                // SQLite has no boolean type, so the synced flag is stored as the integer 1 for
                // true and 0 for false.
                sqLiteStatement.bindLong(10, pulseEntity.synced ? 1L : 0L);
                sqLiteStatement.bindLong(11, pulseEntity.id);
                return;
            case 15:
                BloodOxygenEntity bloodOxygenEntity = (BloodOxygenEntity) obj;
                sqLiteStatement.bindLong(1, bloodOxygenEntity.id);
                sqLiteStatement.bindLong(2, bloodOxygenEntity.time);
                sqLiteStatement.bindLong(3, bloodOxygenEntity.year);
                sqLiteStatement.bindLong(4, bloodOxygenEntity.week);
                sqLiteStatement.bindLong(5, bloodOxygenEntity.month);
                sqLiteStatement.bindLong(6, bloodOxygenEntity.day);
                sqLiteStatement.bindLong(7, bloodOxygenEntity.hour);
                sqLiteStatement.bindLong(8, bloodOxygenEntity.minute);
                sqLiteStatement.bindLong(9, bloodOxygenEntity.value);
                sqLiteStatement.bindLong(10, bloodOxygenEntity.synced ? 1L : 0L);
                sqLiteStatement.bindLong(11, bloodOxygenEntity.id);
                return;
            case 16:
                BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) obj;
                sqLiteStatement.bindLong(1, bloodPressureEntity.id);
                sqLiteStatement.bindLong(2, bloodPressureEntity.time);
                sqLiteStatement.bindLong(3, bloodPressureEntity.year);
                sqLiteStatement.bindLong(4, bloodPressureEntity.week);
                sqLiteStatement.bindLong(5, bloodPressureEntity.month);
                sqLiteStatement.bindLong(6, bloodPressureEntity.day);
                sqLiteStatement.bindLong(7, bloodPressureEntity.hour);
                sqLiteStatement.bindLong(8, bloodPressureEntity.minute);
                // Systolic and diastolic go to positions 9 and 10, in the same order as their
                // columns in the SET clause. The synced flag then moves to 11 and the id to 12.
                sqLiteStatement.bindLong(9, bloodPressureEntity.valueSystolic);
                sqLiteStatement.bindLong(10, bloodPressureEntity.valueDiastolic);
                sqLiteStatement.bindLong(11, bloodPressureEntity.synced ? 1L : 0L);
                sqLiteStatement.bindLong(12, bloodPressureEntity.id);
                return;
            case 17:
                ActivityEntity activityEntity = (ActivityEntity) obj;
                sqLiteStatement.bindLong(1, activityEntity.id);
                sqLiteStatement.bindLong(2, activityEntity.time);
                sqLiteStatement.bindLong(3, activityEntity.year);
                sqLiteStatement.bindLong(4, activityEntity.week);
                sqLiteStatement.bindLong(5, activityEntity.month);
                sqLiteStatement.bindLong(6, activityEntity.day);
                sqLiteStatement.bindLong(7, activityEntity.hour);
                sqLiteStatement.bindLong(8, activityEntity.minute);
                sqLiteStatement.bindLong(9, activityEntity.value);
                sqLiteStatement.bindLong(10, activityEntity.distance);
                sqLiteStatement.bindLong(11, activityEntity.calorie);
                sqLiteStatement.bindLong(12, activityEntity.id);
                return;
            case 18:
                SleepEntity sleepEntity = (SleepEntity) obj;
                sqLiteStatement.bindLong(1, sleepEntity.id);
                sqLiteStatement.bindLong(2, sleepEntity.time);
                sqLiteStatement.bindLong(3, sleepEntity.year);
                sqLiteStatement.bindLong(4, sleepEntity.week);
                sqLiteStatement.bindLong(5, sleepEntity.month);
                sqLiteStatement.bindLong(6, sleepEntity.day);
                // With no hour or minute in this table, timeStart and timeEnd take positions 7 and
                // 8 and the WHERE id drops to position 9.
                sqLiteStatement.bindLong(7, sleepEntity.timeStart);
                sqLiteStatement.bindLong(8, sleepEntity.timeEnd);
                sqLiteStatement.bindLong(9, sleepEntity.id);
                return;
            case 19:
                SleepValueEntity sleepValueEntity = (SleepValueEntity) obj;
                sqLiteStatement.bindLong(1, sleepValueEntity.id);
                sqLiteStatement.bindLong(2, sleepValueEntity.sleepId);
                sqLiteStatement.bindLong(3, sleepValueEntity.time);
                sqLiteStatement.bindLong(4, sleepValueEntity.year);
                sqLiteStatement.bindLong(5, sleepValueEntity.week);
                sqLiteStatement.bindLong(6, sleepValueEntity.month);
                sqLiteStatement.bindLong(7, sleepValueEntity.day);
                sqLiteStatement.bindLong(8, sleepValueEntity.hour);
                sqLiteStatement.bindLong(9, sleepValueEntity.minute);
                // A null string is written as SQL NULL through bindNull instead of being passed to
                // bindString, so the value column can hold NULL.
                String sleepValue = sleepValueEntity.value;
                if (sleepValue == null) {
                    sqLiteStatement.bindNull(10);
                } else {
                    sqLiteStatement.bindString(10, sleepValue);
                }
                // duration follows the nullable value at 11, and the WHERE id closes at 12,
                // matching the 11 columns of the sleep-value SET clause.
                sqLiteStatement.bindLong(11, sleepValueEntity.duration);
                sqLiteStatement.bindLong(12, sleepValueEntity.id);
                return;
            case 20:
                WorkoutEntity workoutEntity = (WorkoutEntity) obj;
                sqLiteStatement.bindLong(1, workoutEntity.id);
                sqLiteStatement.bindLong(2, workoutEntity.time);
                sqLiteStatement.bindLong(3, workoutEntity.year);
                sqLiteStatement.bindLong(4, workoutEntity.week);
                sqLiteStatement.bindLong(5, workoutEntity.month);
                sqLiteStatement.bindLong(6, workoutEntity.day);
                sqLiteStatement.bindLong(7, workoutEntity.timeStart);
                sqLiteStatement.bindLong(8, workoutEntity.timeEnd);
                // The workout type is a nullable string at position 9, right after timeStart and
                // timeEnd. The step, distance, calorie and heart-rate numbers then fill 10 to 15.
                String workoutType = workoutEntity.type;
                if (workoutType == null) {
                    sqLiteStatement.bindNull(9);
                } else {
                    sqLiteStatement.bindString(9, workoutType);
                }
                sqLiteStatement.bindLong(10, workoutEntity.step);
                sqLiteStatement.bindLong(11, workoutEntity.distance);
                sqLiteStatement.bindLong(12, workoutEntity.calorie);
                sqLiteStatement.bindLong(13, workoutEntity.heartRateMin);
                sqLiteStatement.bindLong(14, workoutEntity.heartRateMax);
                sqLiteStatement.bindLong(15, workoutEntity.heartRateAvg);
                sqLiteStatement.bindLong(16, workoutEntity.id);
                return;
            case 21:
                WorkoutValueEntity workoutValueEntity = (WorkoutValueEntity) obj;
                sqLiteStatement.bindLong(1, workoutValueEntity.id);
                sqLiteStatement.bindLong(2, workoutValueEntity.workoutId);
                sqLiteStatement.bindLong(3, workoutValueEntity.time);
                sqLiteStatement.bindLong(4, workoutValueEntity.year);
                sqLiteStatement.bindLong(5, workoutValueEntity.week);
                sqLiteStatement.bindLong(6, workoutValueEntity.month);
                sqLiteStatement.bindLong(7, workoutValueEntity.day);
                sqLiteStatement.bindLong(8, workoutValueEntity.hour);
                sqLiteStatement.bindLong(9, workoutValueEntity.minute);
                // Unlike the workout row, the workout-value type sits at position 10 because
                // workoutId, hour and minute come before it.
                String workoutValueType = workoutValueEntity.type;
                if (workoutValueType == null) {
                    sqLiteStatement.bindNull(10);
                } else {
                    sqLiteStatement.bindString(10, workoutValueType);
                }
                // value and duration follow the type at 11 and 12, and the WHERE id closes at 13,
                // one more than the 12 columns in SET.
                sqLiteStatement.bindLong(11, workoutValueEntity.value);
                sqLiteStatement.bindLong(12, workoutValueEntity.duration);
                sqLiteStatement.bindLong(13, workoutValueEntity.id);
                return;
            case 22:
                AlarmEntity alarmEntity = (AlarmEntity) obj;
                sqLiteStatement.bindLong(1, alarmEntity.getId());
                sqLiteStatement.bindLong(2, alarmEntity.isEnabled() ? 1L : 0L);
                sqLiteStatement.bindLong(3, alarmEntity.getTime());
                sqLiteStatement.bindLong(4, alarmEntity.getDeviceId());
                // getName() is called once for the null check and again for the bind. A non-null
                // result is written as text, and null becomes SQL NULL.
                if (alarmEntity.getName() == null) {
                    sqLiteStatement.bindNull(5);
                } else {
                    sqLiteStatement.bindString(5, alarmEntity.getName());
                }
                sqLiteStatement.bindLong(6, alarmEntity.isEnableBluetooth() ? 1L : 0L);
                // Weekday flags fill positions 7 to 13 from Sunday to Saturday, each as 1 or 0.
                // The WHERE id follows at 14.
                sqLiteStatement.bindLong(7, alarmEntity.isDaySunday() ? 1L : 0L);
                sqLiteStatement.bindLong(8, alarmEntity.isDayMonday() ? 1L : 0L);
                sqLiteStatement.bindLong(9, alarmEntity.isDayTuesday() ? 1L : 0L);
                sqLiteStatement.bindLong(10, alarmEntity.isDayWednesday() ? 1L : 0L);
                sqLiteStatement.bindLong(11, alarmEntity.isDayThursday() ? 1L : 0L);
                sqLiteStatement.bindLong(12, alarmEntity.isDayFriday() ? 1L : 0L);
                sqLiteStatement.bindLong(13, alarmEntity.isDaySaturday() ? 1L : 0L);
                sqLiteStatement.bindLong(14, alarmEntity.getId());
                return;
            case 23:
                ReminderEntity reminderEntity = (ReminderEntity) obj;
                sqLiteStatement.bindLong(1, reminderEntity.getId());
                sqLiteStatement.bindLong(2, reminderEntity.isEnabled() ? 1L : 0L);
                // The reminder type is the third column and a nullable string, so it goes through
                // the same null check as the name.
                if (reminderEntity.getType() == null) {
                    sqLiteStatement.bindNull(3);
                } else {
                    sqLiteStatement.bindString(3, reminderEntity.getType());
                }
                sqLiteStatement.bindLong(4, reminderEntity.getTimeStart());
                sqLiteStatement.bindLong(5, reminderEntity.getTimeEnd());
                sqLiteStatement.bindLong(6, reminderEntity.getRepeatInterval());
                // deviceIds is written as a single text column, or as NULL when absent.
                if (reminderEntity.getDeviceIds() == null) {
                    sqLiteStatement.bindNull(7);
                } else {
                    sqLiteStatement.bindString(7, reminderEntity.getDeviceIds());
                }
                if (reminderEntity.getName() == null) {
                    sqLiteStatement.bindNull(8);
                } else {
                    sqLiteStatement.bindString(8, reminderEntity.getName());
                }
                // The notification flag and the seven weekday flags fill positions 9 to 16 as 1 or
                // 0, ending with the WHERE id at 17.
                sqLiteStatement.bindLong(9, reminderEntity.isNotification() ? 1L : 0L);
                sqLiteStatement.bindLong(10, reminderEntity.isDaySunday() ? 1L : 0L);
                sqLiteStatement.bindLong(11, reminderEntity.isDayMonday() ? 1L : 0L);
                sqLiteStatement.bindLong(12, reminderEntity.isDayTuesday() ? 1L : 0L);
                sqLiteStatement.bindLong(13, reminderEntity.isDayWednesday() ? 1L : 0L);
                sqLiteStatement.bindLong(14, reminderEntity.isDayThursday() ? 1L : 0L);
                sqLiteStatement.bindLong(15, reminderEntity.isDayFriday() ? 1L : 0L);
                sqLiteStatement.bindLong(16, reminderEntity.isDaySaturday() ? 1L : 0L);
                sqLiteStatement.bindLong(17, reminderEntity.getId());
                return;
            case 24:
                DndEntity dndEntity = (DndEntity) obj;
                // The DND row has no type column, so timeStart and timeEnd sit at 3 and 4 and the
                // nullable name at 5.
                sqLiteStatement.bindLong(1, dndEntity.getId());
                sqLiteStatement.bindLong(2, dndEntity.isEnabled() ? 1L : 0L);
                sqLiteStatement.bindLong(3, dndEntity.getTimeStart());
                sqLiteStatement.bindLong(4, dndEntity.getTimeEnd());
                if (dndEntity.getName() == null) {
                    sqLiteStatement.bindNull(5);
                } else {
                    sqLiteStatement.bindString(5, dndEntity.getName());
                }
                // The call, notification and bluetooth flags take positions 6 to 8, ahead of the
                // seven weekday flags at 9 to 15.
                sqLiteStatement.bindLong(6, dndEntity.isEnableCall() ? 1L : 0L);
                sqLiteStatement.bindLong(7, dndEntity.isEnableNotification() ? 1L : 0L);
                sqLiteStatement.bindLong(8, dndEntity.isEnableBluetooth() ? 1L : 0L);
                sqLiteStatement.bindLong(9, dndEntity.isDaySunday() ? 1L : 0L);
                sqLiteStatement.bindLong(10, dndEntity.isDayMonday() ? 1L : 0L);
                sqLiteStatement.bindLong(11, dndEntity.isDayTuesday() ? 1L : 0L);
                sqLiteStatement.bindLong(12, dndEntity.isDayWednesday() ? 1L : 0L);
                sqLiteStatement.bindLong(13, dndEntity.isDayThursday() ? 1L : 0L);
                sqLiteStatement.bindLong(14, dndEntity.isDayFriday() ? 1L : 0L);
                sqLiteStatement.bindLong(15, dndEntity.isDaySaturday() ? 1L : 0L);
                sqLiteStatement.bindLong(16, dndEntity.getId());
                return;
            case 25:
                // The contact's three text columns (name, phone number, lookup key) are each
                // nullable. getOrder() fills the `_order` column at 5 before the WHERE id at 6.
                ContactEntity contactEntity = (ContactEntity) obj;
                sqLiteStatement.bindLong(1, contactEntity.getId());
                if (contactEntity.getName() == null) {
                    sqLiteStatement.bindNull(2);
                } else {
                    sqLiteStatement.bindString(2, contactEntity.getName());
                }
                if (contactEntity.getPhoneNumber() == null) {
                    sqLiteStatement.bindNull(3);
                } else {
                    sqLiteStatement.bindString(3, contactEntity.getPhoneNumber());
                }
                if (contactEntity.getLookupKey() == null) {
                    sqLiteStatement.bindNull(4);
                } else {
                    sqLiteStatement.bindString(4, contactEntity.getLookupKey());
                }
                sqLiteStatement.bindLong(5, contactEntity.getOrder());
                sqLiteStatement.bindLong(6, contactEntity.getId());
                return;
            case 26:
                // These deletes use the notification tables' ids. NotificationGroup and
                // NotificationCorrection read id as a field, while the group entity uses a getter.
                sqLiteStatement.bindLong(1, ((NotificationGroupEntity) obj).getId());
                return;
            case 27:
                sqLiteStatement.bindLong(1, ((NotificationGroup) obj).id);
                return;
            case 28:
                sqLiteStatement.bindLong(1, ((NotificationCorrection) obj).id);
                return;
            default:
                // The default binding mixes booleans as 1 or 0, plain integers and nullable
                // strings across 35 positions. Each position must follow the same column order as
                // the default SET clause.
                NotificationGroupEntity notificationGroupEntity = (NotificationGroupEntity) obj;
                sqLiteStatement.bindLong(1, notificationGroupEntity.getId());
                if (notificationGroupEntity.getName() == null) {
                    sqLiteStatement.bindNull(2);
                } else {
                    sqLiteStatement.bindString(2, notificationGroupEntity.getName());
                }
                sqLiteStatement.bindLong(3, notificationGroupEntity.isMonitoring() ? 1L : 0L);
                // alert is the only text column among the first few. A null alert is stored as SQL
                // NULL.
                if (notificationGroupEntity.getAlert() == null) {
                    sqLiteStatement.bindNull(4);
                } else {
                    sqLiteStatement.bindString(4, notificationGroupEntity.getAlert());
                }
                sqLiteStatement.bindLong(5, notificationGroupEntity.isTextAppName() ? 1L : 0L);
                sqLiteStatement.bindLong(6, notificationGroupEntity.isTextName() ? 1L : 0L);
                sqLiteStatement.bindLong(7, notificationGroupEntity.isTextTitle() ? 1L : 0L);
                sqLiteStatement.bindLong(8, notificationGroupEntity.isTextContent() ? 1L : 0L);
                sqLiteStatement.bindLong(9, notificationGroupEntity.isTextBigContent() ? 1L : 0L);
                // Text content size, display time and vibration times are numeric, not flags, so
                // they bind their values directly at 10 to 12.
                sqLiteStatement.bindLong(10, notificationGroupEntity.getTextContentSize());
                sqLiteStatement.bindLong(11, notificationGroupEntity.getDisplayTime());
                sqLiteStatement.bindLong(12, notificationGroupEntity.getVibrationTimes());
                sqLiteStatement.bindLong(13, notificationGroupEntity.isImmediate() ? 1L : 0L);
                sqLiteStatement.bindLong(14, notificationGroupEntity.isConnecting() ? 1L : 0L);
                sqLiteStatement.bindLong(15, notificationGroupEntity.isReminder() ? 1L : 0L);
                sqLiteStatement.bindLong(16, notificationGroupEntity.isOngoing() ? 1L : 0L);
                sqLiteStatement.bindLong(17, notificationGroupEntity.isScreenOff() ? 1L : 0L);
                // getRepeat() is bound as a number, unlike the boolean flags on either side of it.
                sqLiteStatement.bindLong(18, notificationGroupEntity.getRepeat());
                sqLiteStatement.bindLong(19, notificationGroupEntity.isWakelock() ? 1L : 0L);
                // groupDisplay and groupOrder are nullable strings at 20 and 21, each null-checked
                // before binding.
                if (notificationGroupEntity.getGroupDisplay() == null) {
                    sqLiteStatement.bindNull(20);
                } else {
                    sqLiteStatement.bindString(20, notificationGroupEntity.getGroupDisplay());
                }
                if (notificationGroupEntity.getGroupOrder() == null) {
                    sqLiteStatement.bindNull(21);
                } else {
                    sqLiteStatement.bindString(21, notificationGroupEntity.getGroupOrder());
                }
                sqLiteStatement.bindLong(22, notificationGroupEntity.isRemoveDevice() ? 1L : 0L);
                sqLiteStatement.bindLong(23, notificationGroupEntity.isRemoveWatch() ? 1L : 0L);
                sqLiteStatement.bindLong(24, notificationGroupEntity.isFilter() ? 1L : 0L);
                sqLiteStatement.bindLong(25, notificationGroupEntity.isFilterTitle() ? 1L : 0L);
                sqLiteStatement.bindLong(26, notificationGroupEntity.isFilterContent() ? 1L : 0L);
                sqLiteStatement.bindLong(27, notificationGroupEntity.isFilterRegex() ? 1L : 0L);
                // The two filter text fields at 28 and 29 may each be null independently. A null
                // becomes SQL NULL and other values are stored as text.
                if (notificationGroupEntity.getFilterContainsText() == null) {
                    sqLiteStatement.bindNull(28);
                } else {
                    sqLiteStatement.bindString(28, notificationGroupEntity.getFilterContainsText());
                }
                if (notificationGroupEntity.getFilterNotContainsText() == null) {
                    sqLiteStatement.bindNull(29);
                } else {
                    sqLiteStatement.bindString(29, notificationGroupEntity.getFilterNotContainsText());
                }
                // The four correction flags fill 30 to 33, so getOrder() lands on `_order` at 34
                // and the id used by WHERE closes at 35.
                sqLiteStatement.bindLong(30, notificationGroupEntity.isCorrection() ? 1L : 0L);
                sqLiteStatement.bindLong(31, notificationGroupEntity.isCorrectionTitle() ? 1L : 0L);
                sqLiteStatement.bindLong(32, notificationGroupEntity.isCorrectionContent() ? 1L : 0L);
                sqLiteStatement.bindLong(33, notificationGroupEntity.isCorrectionRegex() ? 1L : 0L);
                sqLiteStatement.bindLong(34, notificationGroupEntity.getOrder());
                sqLiteStatement.bindLong(35, notificationGroupEntity.getId());
                return;
        }
    }
}

/*
 * Supplies Room with one of sixteen indexed DELETE statements, or a fallback, picked by an index
 * fixed at construction. Each instance is therefore a reusable shared statement for a single table
 * wipe, keyed delete or date-scoped delete.
 */
package hu.selronia.tibowa.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteQuery extends SharedSQLiteStatement {

    // Selects which of the delete statements below this instance issues.
    public final int queryIndex;

    /**
     * The index is only stored here. createQuery reads it whenever Room compiles the statement.
     */
    public DeleteQuery(final RoomDatabase appDatabase, final int queryIndex) {
        super(appDatabase);
        this.queryIndex = queryIndex;
    }

    @Override
    public String createQuery() {
        // Indexes 0 to 4 and 6 bind year, month and day as parameters 1 to 3. Index 5 adds
        // time_start and type as 4 and 5. Indexes 14 and 15 bind one value. Indexes 7 to 11, 13
        // and the default bind none.
        switch (this.queryIndex){
            case 15: return "DELETE FROM hh_preference WHERE `key` = ?";
            case 14: return "DELETE FROM hh_notification_correction WHERE `group_id` = ?";
            case 13: return "DELETE FROM hh_notification_group";
            // Keeps only rows whose time lies in [first, second), whose city_id equals the third
            // parameter and whose type is neither DAILY nor CURRENT. With bounds 100 and 200, a
            // row at 200 is deleted and one at 199 survives if the other tests pass.
            case 12: return "DELETE FROM hh_weather WHERE (`time` < ? OR `time` >= ?) OR `city_id` <> ? OR `type` = 'DAILY' OR `type` = 'CURRENT' ";
            case 11: return "DELETE FROM hh_weather";
            case 10: return "DELETE FROM hh_contact";
            case 9: return "DELETE FROM hh_dnd";
            case 8: return "DELETE FROM hh_reminder";
            case 7: return "DELETE FROM hh_alarm";
            case 6: return "DELETE FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =?";
            case 5: return "DELETE FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =? AND `time_start` =? AND `type` =?";
            case 4: return "DELETE FROM hh_sleep WHERE `year` =? AND `month` =? AND `day` =?";
            case 3: return "DELETE FROM hh_activity WHERE `year` =? AND `month` =? AND `day` =?";
            case 2: return "DELETE FROM hh_blood_pressure WHERE `year` =? AND `month` =? AND `day` =?";
            case 1: return "DELETE FROM hh_blood_oxygen WHERE `year` =? AND `month` =? AND `day` =?";
            case 0: return "DELETE FROM hh_pulse WHERE `year` =? AND `month` =? AND `day` =?";
            // Any index outside 0 to 15, such as -1 or 16, clears the whole preference table
            // instead of failing.
            default: return "DELETE FROM hh_preference";
        }
    }
}

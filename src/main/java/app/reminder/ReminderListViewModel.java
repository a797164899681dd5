/*
 * On the first onCreate, builds an observable query over every row of hh_reminder, listing enabled
 * reminders first and each group by start time. The query is registered with Room's invalidation
 * tracker for that table, so Room can notice writes to it, such as DeleteReminderTask's.
 */
package app.reminder;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.chart.paint.Utils;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPT2;
import androidx.room.RoomSQLiteQuery;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ModelQueryTask;

public final class ReminderListViewModel extends AppViewModel {
    public LPT2 reminderList = null;

    public ReminderListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Repeated onCreate calls keep the same query object instead of building a new one.
        if (this.reminderList == null) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getComponent());
            // The 0 is the number of bind arguments, since the SQL has no placeholders. Room
            // stores booleans as 1 and 0, so an enabled 22:00 reminder lists before a disabled
            // 07:00 one.
            RoomSQLiteQuery queryCall = RoomSQLiteQuery.acquire("SELECT `hh_reminder`.`id` AS `id`, `hh_reminder`.`enabled` AS `enabled`, `hh_reminder`.`type` AS `type`, `hh_reminder`.`time_start` AS `time_start`, `hh_reminder`.`time_end` AS `time_end`, `hh_reminder`.`repeat_interval` AS `repeat_interval`, `hh_reminder`.`device_ids` AS `device_ids`, `hh_reminder`.`name` AS `name`, `hh_reminder`.`notification` AS `notification`, `hh_reminder`.`day_sunday` AS `day_sunday`, `hh_reminder`.`day_monday` AS `day_monday`, `hh_reminder`.`day_tuesday` AS `day_tuesday`, `hh_reminder`.`day_wednesday` AS `day_wednesday`, `hh_reminder`.`day_thursday` AS `day_thursday`, `hh_reminder`.`day_friday` AS `day_friday`, `hh_reminder`.`day_saturday` AS `day_saturday` FROM hh_reminder ORDER BY `enabled` DESC, `time_start` ASC", 0);
            this.reminderList = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_reminder"}, false, new ModelQueryTask(healthDao, queryCall, 25));
        }
    }
}

/*
 * Prepares the DND list once per view model: the first onCreate builds an observable query over
 * the hh_dnd table, and later calls keep it.
 */
package app.dnd;

import app.di.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPT2;
import androidx.room.RoomSQLiteQuery;

import app.ads.AppViewModel;

import app.chart.paint.Utils;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ModelQueryTask;

public final class DndListViewModel extends AppViewModel {

    public LPT2 dndList = null;

    public DndListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (dndList == null) {
            HealthDao healthDao = Utils.getHealthDao(ServiceLocator.getComponent());
            // Selects every column of each row, with enabled entries first and then by start time
            // ascending; the 0 means the query has no bind arguments.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_dnd`.`id` AS `id`, `hh_dnd`.`enabled` AS `enabled`, `hh_dnd`.`time_start` AS `time_start`, `hh_dnd`.`time_end` AS `time_end`, `hh_dnd`.`name` AS `name`, `hh_dnd`.`enable_call` AS `enable_call`, `hh_dnd`.`enable_notification` AS `enable_notification`, `hh_dnd`.`enable_bluetooth` AS `enable_bluetooth`, `hh_dnd`.`day_sunday` AS `day_sunday`, `hh_dnd`.`day_monday` AS `day_monday`, `hh_dnd`.`day_tuesday` AS `day_tuesday`, `hh_dnd`.`day_wednesday` AS `day_wednesday`, `hh_dnd`.`day_thursday` AS `day_thursday`, `hh_dnd`.`day_friday` AS `day_friday`, `hh_dnd`.`day_saturday` AS `day_saturday` FROM hh_dnd ORDER BY `enabled` DESC, `time_start` ASC", 0);
            // Combines the database's invalidation tracker and the hh_dnd table name with a
            // ModelQueryTask of kind 26 that wraps the DAO and this query.
            dndList = LPT2.class_(healthDao.database.getInvalidationTracker(),
                    new String[]{"hh_dnd"}, false, new ModelQueryTask(healthDao, query, 26));
        }
    }

}

/*
 * Builds an observable list of every alarm row, enabled ones first and then by time, on the first
 * onCreate only, and keeps it in itemList for later calls.
 */
package app.alarm;

import core.AppContainer;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPT2;
import androidx.room.RoomSQLiteQuery;

import app.ads.AppViewModel;
import app.chart.paint.Utils;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ModelQueryTask;

public final class ListViewModel extends AppViewModel {

	public LPT2 itemList = null;

	public ListViewModel(@NonNull Application application) {
		super(application);
	}


	@Override
	public final void onCreate(Bundle bundle) {
		// Prevents a second onCreate from rebuilding the query, so observers keep the same object.
		if (this.itemList == null) {
			HealthDao dao = Utils.getHealthDao(
					AppContainer.ServiceLocator.getComponent());
			// There are no bind arguments, hence 0; enabled DESC puts rows with larger enabled
			// values first, and time ASC orders the rows within each group.
			RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire(
					"SELECT `hh_alarm`.`id` AS `id`, " +
							"`hh_alarm`.`enabled` AS `enabled`, " +
							"`hh_alarm`.`time` AS `time`, " +
							"`hh_alarm`.`device_id` AS `device_id`, " +
							"`hh_alarm`.`name` AS `name`, " +
							"`hh_alarm`.`enable_bluetooth` AS `enable_bluetooth`, " +
							"`hh_alarm`.`day_sunday` AS `day_sunday`, " +
							"`hh_alarm`.`day_monday` AS `day_monday`, " +
							"`hh_alarm`.`day_tuesday` AS `day_tuesday`, " +
							"`hh_alarm`.`day_wednesday` AS `day_wednesday`, " +
							"`hh_alarm`.`day_thursday` AS `day_thursday`, " +
							"`hh_alarm`.`day_friday` AS `day_friday`, " +
							"`hh_alarm`.`day_saturday` AS `day_saturday` " +
							"FROM hh_alarm ORDER BY `enabled` DESC, `time` ASC", 0
			);
			// The invalidation tracker is given the hh_alarm table name, the same table the query
			// reads.
			this.itemList = LPT2.class_(dao.database.getInvalidationTracker(), 
					new String[]{"hh_alarm"}, false,
					new ModelQueryTask(dao, stmt, 24)
			);
		}

	}
}

/*
 * Writes the entry through insertList6, wrapped in a one-element list. For kind 2 it first runs
 * runDayRangeStatement for the entry's city id, so the clearing and the insert happen in that
 * order on the calling thread.
 */
package app.storage;

import app.watch.AppComponent;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WeatherEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stores one weather row, chosen by kind: 2 OpenWeatherMap's current weather, which opens an
 * OpenWeatherMap update, so the rows that no longer apply (other city, past days, daily and current
 * rows) are dropped first.
 */
public final class SaveWeatherEntryTask implements Runnable {

    public final WeatherEntry entry;
    public final int kind;

    public SaveWeatherEntryTask(WeatherEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void run() {
        HealthDao dao = AppComponent.getInstance().getDatabase().getHealthDao();
        if (kind == 2) {
            // Only kind 2 clears first; any other kind just inserts.
            HealthDao.runDayRangeStatement(dao, entry.cityId);
        }
        dao.insertList6(new ArrayList(Collections.singletonList(entry)));
    }
}

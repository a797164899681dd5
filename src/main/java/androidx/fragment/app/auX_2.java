/*
 * Writes one batch of weather rows to the database on whatever thread runs it, clearing older rows
 * first for kind 1.
 */
package androidx.fragment.app;

import app.watch.AppComponent;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WeatherEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own task (not the fragment library's) that stores a list of weather rows of one
 * request, chosen by kind: 1 AccuWeather's hourly forecast, 2 its daily forecast, 3
 * OpenWeatherMap's forecast, 4 its daily forecast. Kind 1 opens an AccuWeather update, so it first
 * drops the rows that no longer apply (other city, past days, daily and current rows).
 */
public final class auX_2 implements Runnable {

    public final List list;
    public final int kind;

    public auX_2(List list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        HealthDao dao = AppComponent.getInstance().getDatabase().getHealthDao();
        if (kind == 1) {
            // Takes the city from the first row, so kind 1 needs a non-empty list; an empty one
            // throws IndexOutOfBoundsException.
            HealthDao.runDayRangeStatement(dao, ((WeatherEntry) list.get(0)).cityId);
        }
        // Inserts a fresh copy, so the DAO gets a list that the caller cannot change afterwards.
        dao.insertList6(new ArrayList(list));
    }
}

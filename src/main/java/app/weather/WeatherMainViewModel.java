package app.weather;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.coN_2;
import androidx.annotation.NonNull;
import androidx.lifecycle.lPT3;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

/**
 * View model of the weather main screen.
 */
public final class WeatherMainViewModel extends AppViewModel {
    public final lPT3 needsRefresh = new lPT3();
    public final lPT3 useMetric = new lPT3();
    public final lPT3 weatherProvider = new lPT3();
    public final lPT3 weatherModel = new lPT3();
    public final lPT3 forecastSource = new lPT3();

    public WeatherMainViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PreferenceStore prefs = ServiceLocator.getInstance().getPreferenceStore();
        needsRefresh.setValue(prefs.isInterfaceFlagSet());
        useMetric.setValue(prefs.getWeatherCityName());
        weatherProvider.setValue(prefs.getString("pref_weather_provider", "OPEN_WEATHER_MAP"));
        if ((boolean) needsRefresh.getValue()) {
            ServiceLocator.getInstance().getDatabase()
                    .getClass();
            ((ExecutorService) AppDatabase.appExecutors.if__2)
                    .execute(new coN_2(this, 27));
        }
    }
}

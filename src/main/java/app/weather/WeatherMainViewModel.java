/*
 * Fills the weather main screen's live values from the shared preference store when onCreate runs.
 * If the interface flag is set, it also hands a background task to the app database's executor.
 * Values are written with setValue, so onCreate has to be called on the main thread.
 */
package app.weather;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.coN_2;
import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

/**
 * View model of the weather main screen.
 */
public final class WeatherMainViewModel extends AppViewModel {
    public final MediatorLiveData<Object> needsRefresh = new MediatorLiveData<>();
    public final MediatorLiveData<Object> useMetric = new MediatorLiveData<>();
    public final MediatorLiveData<Object> weatherProvider = new MediatorLiveData<>();
    public final MediatorLiveData<Object> weatherModel = new MediatorLiveData<>();
    public final MediatorLiveData<Object> forecastSource = new MediatorLiveData<>();

    public WeatherMainViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PreferenceStore prefs = ServiceLocator.getInstance().getPreferenceStore();
        needsRefresh.setValue(prefs.isInterfaceFlagSet());
        useMetric.setValue(prefs.getWeatherCityName());
        // Falls back to "OPEN_WEATHER_MAP" when no provider has been stored yet.
        weatherProvider.setValue(prefs.getString("pref_weather_provider", "OPEN_WEATHER_MAP"));
        // The cast unboxes the value just stored from isInterfaceFlagSet. Only when it is true is
        // a coN_2 task with argument 27 passed to the ExecutorService held in
        // AppDatabase.appExecutors.if__2.
        if ((boolean) needsRefresh.getValue()) {
            ServiceLocator.getInstance().getDatabase()
                    .getClass();
            ((ExecutorService) AppDatabase.appExecutors.if__2)
                    .execute(new coN_2(this, 27));
        }
    }
}

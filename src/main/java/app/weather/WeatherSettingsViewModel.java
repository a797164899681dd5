/*
 * Loads the stored weather provider, unit system and background-location choice into live values.
 * It then converts each into the view id that WeatherSettingObserver compares against, so the
 * settings sheet opens with the stored choices preselected. Each pair is filled value first and
 * then id, because the id is derived from the value just stored.
 */
package app.weather;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;
import app.weather2.Units;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

public final class WeatherSettingsViewModel extends AppViewModel {
    public final MediatorLiveData<Object> providerTitleRes = new MediatorLiveData<>();
    public final MediatorLiveData<Object> providerName = new MediatorLiveData<>();
    public final MediatorLiveData<Object> unitsTitleRes = new MediatorLiveData<>();
    public final MediatorLiveData<Object> unitSystemValue = new MediatorLiveData<>();
    public final MediatorLiveData<Object> locationIconRes = new MediatorLiveData<>();
    public final MediatorLiveData<Object> locationEnabled = new MediatorLiveData<>();

    public WeatherSettingsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PreferenceStore prefs = ServiceLocator.getInstance().getPreferenceStore();
        providerName.setValue(prefs.getString("pref_weather_provider", "OPEN_WEATHER_MAP"));
        String name = (String) providerName.getValue();
        // A stored name other than the two known ones leaves providerTitleRes unset, so no
        // provider option is preselected.
        switch (name) {
            case "OPEN_WEATHER_MAP":
                providerTitleRes.setValue(2131363830); // OpenWeatherMap option
                break;
            case "ACCU_WEATHER":
                providerTitleRes.setValue(2131363828); // AccuWeather option
                break;
            default:
                break;
        }
        unitSystemValue.setValue(prefs.getWeatherUnit());
        // Keyed on declaration position in Units. Position 1 maps to the id the observer turns
        // into Units.METRIC, and positions 0 and 2 map to the id it turns into Units.IMPERIAL. Any
        // other position leaves the id unset.
        switch (((Units) unitSystemValue.getValue()).ordinal()) {
            case 1:
                unitsTitleRes.setValue(2131363834); // metric option
                break;
            case 0:
            case 2:
                unitsTitleRes.setValue(2131363833); // imperial option
                break;
            default:
                break;
        }
        // Defaults to false when the key is absent, which yields the off id below.
        locationEnabled.setValue(prefs.getBoolean(PreferenceStore.KEY_WEATHER_BACKGROUND_LOCATION, false));
        locationIconRes.setValue(((Boolean) locationEnabled.getValue())
                ? 2131363827 // location on
                : 2131363824); // location off
    }
}

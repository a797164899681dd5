/*
 * Chains a forecast request onto a prior Play services task. When then runs, it first reports the
 * finished task to the WeatherUpdater. If that task succeeded, it builds a new request through
 * createOwmRequest; otherwise it returns a canceled task. The fixed variant picks one of four flag
 * and endpoint pairs. The city name, city id and unit are read from the PreferenceStore at call
 * time rather than at construction, so later preference changes are seen.
 */
package app.weather2;

import core.AppContainer;

import app.watch.PreferenceStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import weather.WeatherUpdater;

/**
 * Sends a weather forecast request
 **/
public final class ForecastContinuation implements Continuation {

    /**
     * Values other than 0, 1 and 2, including negatives, fall through to the default branch.
     */
    public final int variant;
    public final WeatherUpdater client;
    public final PreferenceStore settings;

    public ForecastContinuation(WeatherUpdater weatherClient, PreferenceStore preferenceStore, int variant) {
        this.variant = variant;
        client = weatherClient;
        settings = preferenceStore;
    }

    /**
     * Each branch reports the task before checking isSuccessful, so onComplete runs even when the
     * previous step failed or was canceled; the same two Double.MAX_VALUE arguments go into every
     * request.
     */
    @Override
    public final Object then(Task task) {
        // The variant selects the request flag and the forecast endpoint.
        switch (variant) {
            // Variant 0 sends flag true with FORECAST_16_DAY; variant 2 uses the same endpoint
            // with flag false.
            case 0:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createOwmRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        true,
                        WeatherEndpoint.FORECAST_16_DAY,
                        settings.getWeatherCityName(),
                        settings.getWeatherCityId(),
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            // Variant 1 sends flag false with FORECAST_3_HOUR_5_DAY.
            case 1:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createOwmRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        false,
                        WeatherEndpoint.FORECAST_3_HOUR_5_DAY,
                        settings.getWeatherCityName(),
                        settings.getWeatherCityId(),
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            case 2:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createOwmRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        false,
                        WeatherEndpoint.FORECAST_16_DAY,
                        settings.getWeatherCityName(),
                        settings.getWeatherCityId(),
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            // Example: variant 3 or -1 lands here and sends flag true with FORECAST_3_HOUR_5_DAY.
            default:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createOwmRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        true,
                        WeatherEndpoint.FORECAST_3_HOUR_5_DAY,
                        settings.getWeatherCityName(),
                        settings.getWeatherCityId(),
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
        }
    }
}

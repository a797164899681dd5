/*
 * Chains a forecast request onto a prior Play services task, using createAccuRequest and
 * RequestType values instead of WeatherEndpoint. The then method reports the finished task to the
 * WeatherUpdater. If that task succeeded, it builds the next request; otherwise it returns a
 * canceled task. The city name, city id and unit come from the PreferenceStore when then runs, so
 * preference changes made after construction are picked up. The variant picks one of four flag and
 * type pairs.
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
public final class ForecastTypeContinuation implements Continuation {

    /**
     * Only 0, 1 and 2 have their own branches; every other value behaves as the default.
     */
    public final int variant;
    public final WeatherUpdater client;
    public final PreferenceStore settings;

    public ForecastTypeContinuation(WeatherUpdater weatherClient, PreferenceStore preferenceStore, int variant) {
        this.variant = variant;
        client = weatherClient;
        settings = preferenceStore;
    }

    /**
     * The task is always passed to onComplete first, whatever its outcome; every request gets the
     * same two Double.MAX_VALUE arguments.
     */
    @Override
    public final Object then(Task task) {
        // The variant selects the request flag and the request type.
        switch (variant) {
            // Variant 0 sends flag false with FORECAST_12_HOUR; variant 1 keeps flag false with
            // FORECAST_5_DAY.
            case 0:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createAccuRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        false,
                        RequestType.FORECAST_12_HOUR,
                        settings.getWeatherCityName(),
                        settings.getWeatherCityId(),
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            case 1:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createAccuRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        false,
                        RequestType.FORECAST_5_DAY,
                        settings.getWeatherCityName(),
                        settings.getWeatherCityId(),
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            // Variant 2 sends flag true with FORECAST_12_HOUR.
            case 2:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createAccuRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        true,
                        RequestType.FORECAST_12_HOUR,
                        settings.getWeatherCityName(),
                        settings.getWeatherCityId(),
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            // Example: variant 7 lands here and sends flag true with FORECAST_5_DAY.
            default:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createAccuRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        true,
                        RequestType.FORECAST_5_DAY,
                        settings.getWeatherCityName(),
                        settings.getWeatherCityId(),
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
        }
    }
}

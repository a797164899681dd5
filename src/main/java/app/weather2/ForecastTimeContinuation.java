/*
 * Chains a forecast request onto a prior Play services task for a fixed location and time. The
 * then method reports the finished task to the WeatherUpdater. On success it builds a request with
 * createOwmRequest; otherwise it returns a canceled task. The location and timestamp are captured
 * in the constructor, while the unit is read from the PreferenceStore each time then runs. The
 * variant chooses among four flag and endpoint pairs.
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
 */
public final class ForecastTimeContinuation implements Continuation {

    public final int variant;
    public final WeatherUpdater client;
    public final PreferenceStore settings;
    public final String location;
    public final long timestamp;

    /**
     * Parameter order differs from field order: time arrives second and becomes the timestamp,
     * which is passed in the position where ForecastContinuation passes the city id.
     */
    public ForecastTimeContinuation(
            int variant,
            long time,
            PreferenceStore preferenceStore,
            WeatherUpdater weatherClient,
            String cityname) {
        this.variant = variant;
        client = weatherClient;
        location = cityname;
        timestamp = time;
        settings = preferenceStore;
    }

    /**
     * onComplete is called before the success check, so it also runs for failed and canceled
     * tasks; every request gets the same two Double.MAX_VALUE arguments.
     */
    @Override
    public final Object then(Task task) {
        // The variant selects the request flag and the forecast endpoint.
        switch (variant) {
            // Variant 0 sends flag false with FORECAST_3_HOUR_5_DAY; variant 1 keeps the flag
            // false but switches to FORECAST_16_DAY.
            case 0:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createOwmRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        false,
                        WeatherEndpoint.FORECAST_3_HOUR_5_DAY,
                        location, timestamp,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            case 1:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createOwmRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        false,
                        WeatherEndpoint.FORECAST_16_DAY,
                        location, timestamp,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            // Variant 2 sends flag true with FORECAST_3_HOUR_5_DAY.
            case 2:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createOwmRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        true,
                        WeatherEndpoint.FORECAST_3_HOUR_5_DAY,
                        location, timestamp,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            // Any other value, for example 5 or -1, sends flag true with FORECAST_16_DAY.
            default:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createOwmRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        true,
                        WeatherEndpoint.FORECAST_16_DAY,
                        location, timestamp,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
        }
    }
}

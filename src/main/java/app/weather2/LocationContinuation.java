/*
 * Chains a FORECAST_5_DAY request onto a prior Play services task, for a location and timestamp
 * fixed at construction. The then method reports the finished task to the WeatherUpdater. On
 * success it builds the request with createAccuRequest; otherwise it returns a canceled task. Only
 * the unit is read from the PreferenceStore, and only at call time.
 */
package app.weather2;

import core.AppContainer;

import app.watch.PreferenceStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import weather.WeatherUpdater;

/**
 * Sends a 5 day forecast request for the given location.
 **/
public final class LocationContinuation implements Continuation {

    /**
     * Zero sends flag false; any other value, such as 1 or -3, sends flag true.
     */
    public final int variant;
    public final WeatherUpdater client;
    public final PreferenceStore settings;
    public final String location;
    public final long timestamp;

    public LocationContinuation(
            int variant,
            long time,
            PreferenceStore preferenceStore,
            WeatherUpdater weatherClient,
            String cityname) {
        this.variant = variant;
        client = weatherClient;
        settings = preferenceStore;
        location = cityname;
        timestamp = time;
    }

    /**
     * onComplete runs before the success check, so failed and canceled tasks are reported too; the
     * request type and the two Double.MAX_VALUE arguments stay the same in both branches.
     */
    @Override
    public final Object then(Task task) {
        // The variant selects the request flag.
        switch (variant) {
            case 0:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createAccuRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        false,
                        RequestType.FORECAST_5_DAY,
                        location,
                        timestamp,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
            default:
                client.onComplete(task);
                return task.isSuccessful()
                        ? client.createAccuRequest(
                        AppContainer.ServiceLocator.getAppComponent(),
                        true,
                        RequestType.FORECAST_5_DAY,
                        location,
                        timestamp,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        settings.getWeatherUnit())
                        : Tasks.forCanceled();
        }
    }
}

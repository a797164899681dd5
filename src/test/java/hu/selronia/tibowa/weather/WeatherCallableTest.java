/*
 * Starts MainActivity, stores a city id, then runs WeatherIntentService's handler on a separate
 * thread. Meanwhile the test thread keeps idling Robolectric's main looper, where the Firebase
 * Functions continuations land. When the handler returns, two outcomes are checked. The failure
 * must appear in the FirebaseCrashlytics log tag with an UNAVAILABLE error code. The broadcasts
 * recorded for the refresh-result action must carry only failure values.
 */
package hu.selronia.tibowa.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.watch.AppComponent;
import errors.ErrorCode;
import com.google.firebase.functions.FirebaseFunctionsException;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeatherCallableTest {

    /**
     * A city's weather update goes to the weather callable through Firebase Functions; with the
     * service unreachable (its stand-in answers UNAVAILABLE) the update tries the backup client,
     * then ends: the failures reach crash logging (AppComponent.logError) and the weather screen is
     * told the refresh failed.
     */
    @Test
    public void anUnavailableCallableEndsTheUpdateWithAFailedResult() throws Exception {
        // Providers are installed before the activity is built, as HomeScreen also does.
        StartApp.installProviders();
        // setup takes the activity through create, start and resume, so the application's
        // components exist before the service runs.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
        // The update reads this key to choose the city it asks for.
        app.getPreferenceStore().putLong("pref_weather_city_id", 3054643L);
        // Clears the log so only entries from this update are searched below.
        ShadowLog.clear();
        // Setting the class name explicitly makes the intent address WeatherIntentService inside
        // this application.
        Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_CITY_ID").setClassName(app, WeatherIntentService.class.getName());
        WeatherIntentService service = Robolectric.buildIntentService(WeatherIntentService.class, intent).create().get();
        // The service's own worker thread; its continuations run on the main thread.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Running onHandleIntent off the main thread lets the continuations it waits for run on
        // the looper that this thread idles.
        Future<?> update = worker.submit(() -> service.onHandleIntent(intent));
        // Each pass runs what the worker has posted so far. The 10 ms sleep gives the worker time
        // to post more.
        while (!update.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // get rethrows anything onHandleIntent threw, so an exception fails the test here instead
        // of being lost.
        update.get();
        worker.shutdown();

        // Only entries under this tag count as reports to crash logging.
        List<ShadowLog.LogItem> crashes = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertTrue(crashes.stream().anyMatch(item -> "WeatherOpenWeatherMap.updateWeatherFromServerByCityId()".equals(item.msg)));
        assertTrue(crashes.stream().anyMatch(item -> item.throwable instanceof FirebaseFunctionsException
                && ((FirebaseFunctionsException) item.throwable).code == ErrorCode.UNAVAILABLE));
        // Broadcasts with other actions are filtered out. A missing extra reads as 0 and would
        // show up as a mismatch against -1.
        List<Integer> results = shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> "hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT".equals(sent.getAction()))
                .map(sent -> sent.getIntExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", 0))
                .collect(Collectors.toList());
        // Each step of both attempts reports its failure, and so does the end of the update.
        assertEquals(List.of(-1, -1, -1, -1, -1), results);
    }
}

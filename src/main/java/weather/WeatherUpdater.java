package weather;

import app.binding.FragmentWatchFaceBinding;
import app.calls.CallContinuation;
import app.weather.WeatherCache;
import app.di.ServiceLocator;
import app.remote.CallOptions;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import app.storage.SaveWeatherEntryTask;
import app.tasks.ContinuationStep;
import app.watch.AppComponent;
import app.watch.StringCodec;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.weather2.ForecastContinuation;
import app.weather2.ForecastTimeContinuation;
import app.weather2.ForecastTypeContinuation;
import app.weather2.LocationContinuation;
import app.weather2.RequestType;
import app.weather2.Units;
import app.weather2.WeatherEndpoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.primitives.Bytes;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WeatherEntry;
import hu.selronia.tibowa.db.WeatherType;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherUpdater implements Response.Listener, OnCompleteListener, Response.ErrorListener
{
    public static WeatherUpdater instance;
    /**
     * Chooses the branch in every dispatching method. 9 takes the RequestType path. In onResponse,
     * 8 treats the reply as a watch-face index. Any other value takes the WeatherEndpoint path. It
     * is set once by a constructor and never changed in this class.
     */
    public int providerId;
    /**
     * Holds a RequestType on the provider 9 path, a WeatherEndpoint on the other weather path, or
     * a WatchFaceListFragment when providerId is 8. The create methods overwrite it, and the parse
     * helpers and onComplete cast it back. A value of the wrong type throws ClassCastException
     * there, and a null value throws NullPointerException when it is switched on.
     */
    public Object target;
    /**
     * When true, every success and failure branch also starts the band intent service with the
     * WEATHER_MESSAGE action. In the provider 8 branch of onResponse it decides whether the index
     * timestamp is compared at all.
     */
    public boolean notifyBand;

    /**
     * Leaves target null and notifyBand false, so a create method must run before any parse
     * helper. Otherwise the switch over target meets null and throws.
     */
    public WeatherUpdater(final int n) {
        this.providerId = n;
    }

    /**
     * Reads sunrise and sunset as epoch seconds and multiplies them by 1000 to get milliseconds,
     * so 1700000000 becomes 1700000000000. A missing key raises JSONException, which is passed on
     * unchecked through rethrowUnchecked, so callers need no throws clause and their catch
     * (Exception) blocks still see it.
     */
    public static void parseSunTimes(final JSONObject jsonObject, final WeatherEntry weatherEntry) {
        try {
            weatherEntry.sunRise = jsonObject.getLong("sunrise") * 1000L;
            weatherEntry.sunSet = jsonObject.getLong("sunset") * 1000L;
        }
        catch (Throwable thrown) {
            // rethrowUnchecked itself throws; the throw keyword here only tells Java that this
            // block cannot complete normally.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Moves linearly from from toward to by the fraction step/steps of the gap. Both branches add
     * step/steps times (to - from), once written as an addition and once as a subtraction. For
     * example, from 10 to 16 with step 1 of 3 gives 10 + 6/3 = 12.0, and from 16 to 10 gives 16 -
     * 2 = 14.0. Equal inputs skip the shift and are only rounded. Callers pass whole values such
     * as humidity as floats and cast the result back.
     */
    public static float interpolate(float from, final float to, final int step, final long steps) {
        if (Float.compare(from, to) != 0) {
            if (Float.compare(from, to) < 0) {
                from += (float)step / steps * (to - from);
            }
            else {
                from -= (float)step / steps * (from - to);
            }
        }
        // Rounds to two decimals by scaling: 12.3456 * 100 = 1234.56 rounds to 1235, which gives
        // 12.35. Math.round on a float returns an int, and the division by 100.0f turns it back
        // into a float.
        return Math.round(from * 100.0f) / 100.0f;
    }

    /**
     * GPS refresh for provider 9. It stores the coordinates, builds a LOCATION request and chains
     * ForecastTypeContinuation steps 0 and 1 before waiting. If the wait throws (timeout, task
     * failure or interruption), it rebuilds the request on the backup client with steps 2 and 3.
     * If that wait also throws, it logs and calls onComplete(null), which broadcasts -1. A null
     * task from createAccuRequest ends the call here without onComplete, so the only broadcast
     * then is the -2 that createAccuRequest sends when it caught an exception.
     */
    private final void updateAccuWeatherByGps(final Context context, final PreferenceStore preferenceStore, final double latitude, final double longitude) {
        // Saved as floats because later WeatherEntry rows and error logs read the coordinates back
        // from preferences. The cast keeps roughly seven significant digits, so 47.4979123 comes
        // back near 47.49791.
        final Object[][] values = {{"pref_weather_latitude", Double.valueOf(latitude).floatValue()},
                {"pref_weather_longitude", Double.valueOf(longitude).floatValue()}};
        // Both keys go to the database in one savePreferences call while holding the store's
        // monitor, so other code that locks the same store never sees one coordinate updated
        // without the other.
        synchronized (preferenceStore) {
            preferenceStore.database.savePreferences(values);
        }
        final Units units = preferenceStore.getWeatherUnit();
        // Real coordinates are passed here. Double.MAX_VALUE is the only latitude for which
        // createAccuRequest leaves the location entries out.
        final Task task = this.createAccuRequest(context, false, RequestType.LOCATION, null, 0L, latitude, longitude, units);
        if (task != null) {
            final Task chained = task.continueWithTask(new ForecastTypeContinuation(this, preferenceStore, 0)).continueWithTask(new ForecastTypeContinuation(this, preferenceStore, 1));
            try {
                // Blocks the calling thread for up to 30 seconds. Tasks.await throws
                // IllegalStateException on the main thread, so this method must run on a worker
                // thread. A timeout, a failed task and an interrupt all land in the catch below.
                Tasks.await(chained, 30L, TimeUnit.SECONDS);
                // onComplete gets the end of the chain, so the data it parses is whatever the last
                // continuation produced, and target is whatever value the chain left in it.
                this.onComplete(chained);
            }
            catch (Exception e) {
                // true selects the backup client in createAccuRequest. The other arguments are
                // unchanged, so target is set back to LOCATION before the retry chain runs.
                final Task retry = this.createAccuRequest(context, true, RequestType.LOCATION, null, 0L, latitude, longitude, units);
                if (retry != null) {
                    final Task retryChained = retry.continueWithTask(new ForecastTypeContinuation(this, preferenceStore, 2)).continueWithTask(new ForecastTypeContinuation(this, preferenceStore, 3));
                    try {
                        Tasks.await(retryChained, 30L, TimeUnit.SECONDS);
                        this.onComplete(retryChained);
                    }
                    catch (Exception e1) {
                        ServiceLocator.getAppComponent().logError("WeatherAccu.updateWeatherFromServerByGps()", e1);
                        // A null task makes onComplete take its no-data branch, which broadcasts
                        // -1 and notifies the band when notifyBand is set.
                        this.onComplete(null);
                    }
                }
            }
        }
    }

    /**
     * speed is required and throws when missing. The value for windDeg is read only when its key
     * exists and is not JSON null, so otherwise windDeg keeps whatever the entry already held,
     * which is the field default for a fresh entry.
     */
    public static void parseOwmWind(final JSONObject jsonObject, final WeatherEntry weatherEntry) {
        try {
            weatherEntry.windSpeed = (float)jsonObject.getDouble("speed");
            if (!jsonObject.isNull("")) {
                weatherEntry.windDeg = (float)jsonObject.getDouble("");
            }
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The rain and snow objects are optional. An amount is copied only when the nested object has
     * the key checked and its value is not JSON null. Missing data leaves rainValue and snowValue
     * at their previous values and is not an error.
     */
    public static void parseOwmPrecipitation(final JSONObject jsonObject, final WeatherEntry weatherEntry) {
        try {
            if (!jsonObject.isNull("rain")) {
                final JSONObject rain = jsonObject.getJSONObject("rain");
                if (!rain.isNull("")) {
                    weatherEntry.rainValue = (float)rain.getDouble("");
                }
                else if (!rain.isNull("")) {
                    weatherEntry.rainValue = (float)rain.getDouble("");
                }
            }
            // The unit is written whether or not any rain was found, so every entry from this
            // parser reports mm.
            weatherEntry.rainUnit = "mm";
            if (!jsonObject.isNull("snow")) {
                final JSONObject snow = jsonObject.getJSONObject("snow");
                if (!snow.isNull("")) {
                    weatherEntry.snowValue = (float)snow.getDouble("");
                }
                else if (!snow.isNull("")) {
                    weatherEntry.snowValue = (float)snow.getDouble("");
                }
            }
            weatherEntry.snowUnit = "mm";
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Copies the numeric condition code and the two texts into the entry, upper-casing the first
     * letter of each text. It then maps the code to the app's weatherId through the switch: 502
     * gives 9, 804 gives 2, 800 stays 0, and any code not listed gives -1. Callers check for -1
     * and send the code and text as an analytics event. A missing key or a non-numeric code throws
     * and is passed on unchecked.
     */
    public static void parseOwmCondition(final JSONObject jsonObject, final WeatherEntry weatherEntry) {
        try {
            weatherEntry.conditionId = jsonObject.getInt("");
            final String main = jsonObject.getString("main");
            final String description = jsonObject.getString("description");
            final boolean empty = main.isEmpty();
            int weatherId = 0;
            // Only the first character is upper-cased, with the default locale, and the rest is
            // kept as received, so "light rain" becomes "Light rain". An empty text passes through
            // as it is, because substring(0, 1) would throw on it.
            final String capitalizedMain = !empty ? main.substring(0, 1).toUpperCase() + main.substring(1) : main;
            final String capitalizedDescription = !description.isEmpty() ? description.substring(0, 1).toUpperCase() + description.substring(1) : description;
            weatherEntry.conditionMain = capitalizedMain;
            weatherEntry.conditionDescription = capitalizedDescription;
            switch (weatherEntry.conditionId) {
                case 200:
                case 201:
                case 202:
                case 210:
                case 211:
                case 212:
                case 221:
                case 230:
                case 231:
                case 232: {
                    weatherId = 4;
                    break;
                }
                case 300: {
                    weatherId = 3;
                    break;
                }
                case 301:
                case 302:
                case 310:
                case 311:
                case 312:
                case 313:
                case 314:
                case 321: {
                    weatherId = 19;
                    break;
                }
                case 500:
                case 520: {
                    weatherId = 7;
                    break;
                }
                case 501:
                case 511:
                case 521: {
                    weatherId = 8;
                    break;
                }
                case 502:
                case 522: {
                    weatherId = 9;
                    break;
                }
                case 503: {
                    weatherId = 10;
                    break;
                }
                case 504: {
                    weatherId = 11;
                    break;
                }
                case 531: {
                    weatherId = 12;
                    break;
                }
                case 600: {
                    weatherId = 13;
                    break;
                }
                case 601: {
                    weatherId = 14;
                    break;
                }
                case 602: {
                    weatherId = 15;
                    break;
                }
                case 611:
                case 612:
                case 615:
                case 616: {
                    weatherId = 6;
                    break;
                }
                case 620:
                case 621: {
                    weatherId = 16;
                    break;
                }
                case 622: {
                    weatherId = 17;
                    break;
                }
                case 701:
                case 711:
                case 721:
                case 731:
                case 741:
                case 751:
                case 761:
                case 762: {
                    weatherId = 18;
                    break;
                }
                case 771:
                case 781:
                case 900:
                case 902:
                case 951:
                case 952:
                case 953:
                case 954:
                case 955:
                case 956:
                case 957:
                case 958:
                case 959:
                case 960:
                case 961:
                case 962: {
                    weatherId = 21;
                    break;
                }
                // 800 leaves weatherId at the 0 it was initialized with. It is the only listed
                // code that does so.
                case 800: {
                    break;
                }
                case 801:
                case 802:
                case 803: {
                    weatherId = 1;
                    break;
                }
                case 804: {
                    weatherId = 2;
                    break;
                }
                case 901:
                case 903:
                case 904:
                case 905: {
                    weatherId = 20;
                    break;
                }
                case 906: {
                    weatherId = 5;
                    break;
                }
                // Codes outside the table become -1. handleCurrentResponse checks for exactly this
                // value and reports it through logEvent.
                default: {
                    weatherId = -1;
                    break;
                }
            }
            // Narrowed to byte. Every value the switch can produce, -1 through 21, fits.
            weatherEntry.weatherId = (byte)weatherId;
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Converts the epoch seconds to milliseconds and splits them into calendar fields in the
     * device's default time zone. The Calendar constants 1, 3, 2, 5, 11 and 12 are YEAR,
     * WEEK_OF_YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE. The same split is repeated in
     * parseEpochTime and for the generated hourly rows in handleCurrentResponse, so the three must
     * stay in step.
     */
    public static void parseTimestamp(final JSONObject jsonObject, final WeatherEntry weatherEntry) {
        try {
            final long time = jsonObject.getLong("") * 1000L;
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            weatherEntry.time = time;
            weatherEntry.year = calendar.get(1);
            weatherEntry.week = calendar.get(3);
            // Calendar.MONTH is zero based, so adding 1 stores 1 for January and 12 for December.
            weatherEntry.month = calendar.get(2) + 1;
            weatherEntry.day = calendar.get(5);
            weatherEntry.hour = calendar.get(11);
            weatherEntry.minute = calendar.get(12);
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * All four keys are required; a missing one throws, and the caller's catch then drops the
     * whole reply, not just this entry.
     */
    public static void parseOwmMain(final JSONObject jsonObject, final WeatherEntry weatherEntry) {
        try {
            weatherEntry.temperatureCurrent = (float)jsonObject.getDouble("temp");
            weatherEntry.temperatureMin = (float)jsonObject.getDouble("temp_min");
            weatherEntry.temperatureMax = (float)jsonObject.getDouble("temp_max");
            weatherEntry.humidity = jsonObject.getInt("humidity");
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Only the 5-day kind carries sun times, read from a nested object. Every other kind,
     * including CURRENT and FORECAST_12_HOUR, stores 0 for both. optLong gives 0 for a missing
     * key, and 0 * 1000 is still 0, so 0 in sunRise or sunSet always means no value was found.
     */
    public void parseAccuSunTimes(final JSONObject jsonObject, final WeatherEntry weatherEntry) throws JSONException {
        long sunRise;
        long sunSet;
        switch ((RequestType)this.target) {
            case FORECAST_5_DAY: {
                final JSONObject sun = jsonObject.getJSONObject("");
                sunRise = sun.optLong("EpochRise") * 1000L;
                sunSet = 1000L * sun.optLong("EpochSet");
                break;
            }
            default: {
                sunRise = 0L;
                sunSet = 0L;
                break;
            }
        }
        weatherEntry.sunRise = sunRise;
        weatherEntry.sunSet = sunSet;
    }

    /**
     * Volley success callback. With providerId 8 the reply is a watch-face index and target is the
     * WatchFaceListFragment that asked for it. Any other provider forwards the JSON to
     * handleCurrentResponse, which dispatches again on providerId.
     */
    @Override
    public void onResponse(final Object o) {
        switch (this.providerId) {
            case 8: {
                final JSONObject object = (JSONObject)o;
                // refresh defaults to true, so every path that does not return early rebuilds the
                // list, including a JSON error and a fragment below STARTED.
                boolean refresh = true;
                final WatchFaceListFragment fragment = (WatchFaceListFragment)this.target;
                // A null reply or a fragment below STARTED skips parsing, but the code after the
                // if still clears the refresh spinner and calls setupList.
                if (object != null && fragment.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    try {
                        // Read before the new time is saved, so the comparison below sees the
                        // previous index time and not the one just received.
                        final String lastUpdateTime = fragment.getPreferences().getString("pref_key_watch_face_json_last_update_time", null);
                        final String updateTime = object.getString("time");
                        final JSONArray firmwareList = object.getJSONArray("fwList");
                        final HashSet<String> firmwareSet = new HashSet<>();
                        for (int i = 0; i < firmwareList.length(); ++i) {
                            // The HashSet drops duplicate firmware entries. An item without the
                            // key throws JSONException, and the catch below then skips the
                            // preference update entirely.
                            firmwareSet.add(firmwareList.getJSONObject(i).getString(""));
                        }
                        // The new time and firmware set are written before deciding whether to
                        // download, so the next call compares against this index even if the
                        // download that follows fails.
                        fragment.getPreferences().edit().putString("pref_key_watch_face_json_last_update_time", updateTime).putStringSet("pref_key_watch_face_firmware_set", firmwareSet).apply();
                        final boolean hasJson = fragment.getPreferences().contains("pref_key_watch_face_json");
                        final boolean checkNewer = this.notifyBand;
                        // The times are compared as strings, so both must use one sortable format.
                        // When notifyBand is off, no earlier time is stored, the new time sorts
                        // after the old one, or no index JSON is cached, the else branch requests
                        // the full index and returns.
                        if (checkNewer && lastUpdateTime != null && updateTime.compareTo(lastUpdateTime) <= 0 && hasJson) {
                            // an unchanged index needs no refresh
                            if (!checkNewer || updateTime.equals(lastUpdateTime)) {
                                // checkNewer is already true in this branch, so only a time
                                // identical to the stored one clears refresh. An older time leaves
                                // refresh true, and setupList rebuilds from the cached JSON.
                                refresh = false;
                            }
                        }
                        else {
                            // requestWatchFace takes over from here. The early return leaves the
                            // spinner and the list rebuild to that path.
                            WatchFaceListFragment.requestWatchFace(fragment);
                            return;
                        }
                    }
                    catch (JSONException ex) {
                        // A malformed index is only logged. Control falls through to stop the
                        // spinner and rebuild the list from whatever is cached.
                        ServiceLocator.getAppComponent().logError("downloadIndex.onResponse()", ex);
                    }
                }
                // binding can be null once the fragment's view is gone, so the spinner is touched
                // only when it still exists.
                final FragmentWatchFaceBinding binding = fragment.binding;
                if (binding != null) {
                    final SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (refresh) {
                    fragment.setupList();
                }
                return;
            }
            default: {
                this.handleCurrentResponse((JSONObject)o);
                return;
            }
        }
    }

    /**
     * Entry point for a GPS refresh. Provider 9 is delegated to updateAccuWeatherByGps. Any other
     * provider stores the coordinates, builds a CURRENT request and chains ForecastContinuation
     * steps 1 and 2. If the wait throws, it rebuilds on the backup client with steps 3 and 0, and
     * a second failure is logged and reported as onComplete(null).
     */
    public void updateWeatherByGps(final Context context, final PreferenceStore preferenceStore, final double latitude, final double longitude) {
        switch (this.providerId) {
            case 9: {
                this.updateAccuWeatherByGps(context, preferenceStore, latitude, longitude);
                return;
            }
            default: {
                final Object[][] values = {{"pref_weather_latitude", Double.valueOf(latitude).floatValue()},
                        {"pref_weather_longitude", Double.valueOf(longitude).floatValue()}};
                synchronized (preferenceStore) {
                    preferenceStore.database.savePreferences(values);
                }
                final Units units = preferenceStore.getWeatherUnit();
                // Starts with the CURRENT endpoint. createOwmRequest sets target to it, and any
                // continuation that starts a new request can change target again before onComplete
                // reads it.
                final Task task = this.createOwmRequest(context, false, WeatherEndpoint.CURRENT, null, 0L, latitude, longitude, units);
                if (task != null) {
                    final Task chained = task.continueWithTask(new ForecastContinuation(this, preferenceStore, 1)).continueWithTask(new ForecastContinuation(this, preferenceStore, 2));
                    try {
                        // Same 30 second blocking wait as on the provider 9 path, so this must not
                        // run on the main thread.
                        Tasks.await(chained, 30L, TimeUnit.SECONDS);
                        this.onComplete(chained);
                    }
                    catch (Exception e) {
                        // true selects the backup client. This is the only retry, and a null task
                        // from it ends the method without calling onComplete.
                        final Task retry = this.createOwmRequest(context, true, WeatherEndpoint.CURRENT, null, 0L, latitude, longitude, units);
                        if (retry != null) {
                            final Task retryChained = retry.continueWithTask(new ForecastContinuation(this, preferenceStore, 3)).continueWithTask(new ForecastContinuation(this, preferenceStore, 0));
                            try {
                                Tasks.await(retryChained, 30L, TimeUnit.SECONDS);
                                this.onComplete(retryChained);
                            }
                            catch (Exception e1) {
                                ServiceLocator.getAppComponent().logError("WeatherOpenWeatherMap.updateWeatherFromServerByGps()", e1);
                                this.onComplete(null);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Turns a provider 9 forecast array into WeatherEntry rows according to target.
     * FORECAST_12_HOUR items become FORECAST entries and FORECAST_5_DAY items become DAILY
     * entries; any other kind, CURRENT included, is ignored after the sync time is stored. City
     * name, id and coordinates come from preferences, not from the reply, so each row holds
     * whatever the last location lookup or GPS update stored. An exception in any item drops the
     * whole batch and broadcasts -1.
     */
    public void parseAccuForecastList(final JSONArray jsonArray) {
        // Copied once so every branch, the catch included, uses the same setting.
        final boolean notifyBand = this.notifyBand;
        final PreferenceStore preferenceStore = ServiceLocator.getAppComponent().getPreferenceStore();
        try {
            // The sync time is written before any parsing, so it advances even when parsing later
            // fails or the kind is ignored.
            preferenceStore.putLong("pref_weather_sync_provider_last_time", System.currentTimeMillis());
            final Units weatherUnit = preferenceStore.getWeatherUnit();
            switch ((RequestType)this.target) {
                case FORECAST_12_HOUR: {
                    final WeatherType forecast = WeatherType.FORECAST;
                    // Sized to the array, since each item produces exactly one entry.
                    final ArrayList<WeatherEntry> list = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject item = jsonArray.getJSONObject(i);
                        final WeatherEntry weatherEntry = new WeatherEntry();
                        weatherEntry.type = forecast.name();
                        weatherEntry.cityId = preferenceStore.getWeatherCityId();
                        weatherEntry.cityName = preferenceStore.getWeatherCityName();
                        weatherEntry.locationLatitude = preferenceStore.getFloat("pref_weather_latitude");
                        weatherEntry.locationLongitude = preferenceStore.getFloat("pref_weather_longitude");
                        // Each helper reads target again, so the whole loop expects every item to
                        // follow the layout of this single request kind.
                        this.parseAccuTemperature(item, weatherEntry, weatherUnit);
                        this.parseEpochTime(item, weatherEntry);
                        this.parseWeatherText(item, weatherEntry);
                        this.parseCloudCover(item, weatherEntry);
                        this.parseAccuWind(item, weatherEntry, weatherUnit);
                        this.parseAccuPrecipitation(item, weatherEntry, weatherUnit);
                        this.parseAccuSunTimes(item, weatherEntry);
                        this.parseUvIndex(item, weatherEntry);
                        list.add(weatherEntry);
                    }
                    // The 12-hour case saves and reports analytics but never broadcasts a result
                    // or notifies the band, even on success. That is left to the 5-day case that
                    // completes the sequence.
                    if (!list.isEmpty()) {
                        ServiceLocator.getAppComponent().getDatabase();
                        // The save runs on the database executor. get with a 5 second limit makes
                        // this thread wait until the rows are stored. A timeout or save failure is
                        // only logged, and get timing out does not cancel the save.
                        final Future<?> future = ((ExecutorService)AppDatabase.appExecutors.if__2).submit(new androidx.fragment.app.auX_2(list, 1));
                        try {
                            future.get(5L, TimeUnit.SECONDS);
                        }
                        catch (Exception e) {
                            ServiceLocator.getAppComponent().logError("WeatherAccu.onResponse: ", e);
                        }
                        // Only the first row is checked. weatherId -1 means parseWeatherText met
                        // an icon outside its table. The event text joins language, weatherId,
                        // icon and description with no separator before the icon, so "en", -1, 45
                        // and "Text" give "en-145, Text".
                        if (list.get(0).weatherId == -1) {
                            final Bundle bundle = new Bundle();
                            ServiceLocator.getContext();
                            bundle.putString("item_id", AppComponent.getLocale().getLanguage() + "" + (int)list.get(0).weatherId + "" + list.get(0).conditionId + ", " + list.get(0).conditionDescription);
                            bundle.putString("content_type", "weather.language.aw");
                            ServiceLocator.getAppComponent().logEvent(bundle, "select_content");
                            return;
                        }
                    }
                    return;
                }
                case FORECAST_5_DAY: {
                    final WeatherType daily = WeatherType.DAILY;
                    final ArrayList<WeatherEntry> list2 = new ArrayList<>(jsonArray.length());
                    for (int j = 0; j < jsonArray.length(); ++j) {
                        final JSONObject item = jsonArray.getJSONObject(j);
                        final WeatherEntry weatherEntry2 = new WeatherEntry();
                        weatherEntry2.type = daily.name();
                        weatherEntry2.cityId = preferenceStore.getWeatherCityId();
                        weatherEntry2.cityName = preferenceStore.getWeatherCityName();
                        weatherEntry2.locationLatitude = preferenceStore.getFloat("pref_weather_latitude");
                        weatherEntry2.locationLongitude = preferenceStore.getFloat("pref_weather_longitude");
                        this.parseAccuTemperature(item, weatherEntry2, weatherUnit);
                        this.parseEpochTime(item, weatherEntry2);
                        this.parseWeatherText(item, weatherEntry2);
                        this.parseCloudCover(item, weatherEntry2);
                        this.parseAccuWind(item, weatherEntry2, weatherUnit);
                        this.parseAccuPrecipitation(item, weatherEntry2, weatherUnit);
                        this.parseAccuSunTimes(item, weatherEntry2);
                        this.parseUvIndex(item, weatherEntry2);
                        list2.add(weatherEntry2);
                    }
                    ServiceLocator.getAppComponent().getDatabase();
                    // Same blocking save as the 12-hour case, with a different second argument for
                    // the task.
                    final Future<?> future = ((ExecutorService)AppDatabase.appExecutors.if__2).submit(new androidx.fragment.app.auX_2(list2, 2));
                    try {
                        future.get(5L, TimeUnit.SECONDS);
                    }
                    catch (Exception e) {
                        ServiceLocator.getAppComponent().logError("WeatherAccu.onResponse: ", e);
                    }
                    // WEATHER_MESSAGE goes to the band service only when notifyBand is set.
                    // SET_WEATHER and the result broadcast with 0 are sent on every successful
                    // 5-day save, even when the save timed out.
                    if (notifyBand) {
                        final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                        intent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                        MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                    }
                    final Intent intent2 = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                    intent2.setAction("hu.selronia.tibowa.action.SET_WEATHER");
                    MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent2);
                    // setPackage limits the broadcast to this app's own receivers. Extra value 0
                    // means success, -1 a failed or unusable reply, and -2 a request that could
                    // not be built.
                    final Intent intent3 = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                    intent3.setPackage(ServiceLocator.getContext().getPackageName());
                    intent3.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", 0);
                    ServiceLocator.getContext().sendBroadcast(intent3);
                    return;
                }
                default: {
                    return;
                }
            }
        }
        catch (Exception exception) {
            // Any failure in parsing, preferences or intents ends here. The band is notified when
            // notifyBand is set, the result is -1, and the log message carries the stored
            // coordinates.
            if (notifyBand) {
                final Intent intent4 = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                intent4.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent4);
            }
            final Intent intent5 = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
            intent5.setPackage(ServiceLocator.getContext().getPackageName());
            intent5.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
            ServiceLocator.getContext().sendBroadcast(intent5);
            final AppComponent services = ServiceLocator.getAppComponent();
            final String message = "WeatherAccu.onResponse() lat: " + preferenceStore.getFloat("pref_weather_latitude") + ", long: " + preferenceStore.getFloat("pref_weather_longitude");
            services.logError(message, exception);
        }
    }

    /**
     * Volley error callback. It only logs, so no result broadcast is sent, and for provider 8 the
     * fragment's refresh spinner is left as it was.
     */
    @Override
    public void onErrorResponse(final VolleyError ex) {
        ServiceLocator.getAppComponent().logError("WeatherOpenWeatherMap.onErrorResponse(): " + ex.getMessage(), ex.getCause());
    }

    /**
     * Provider 9 treats the reply as a location lookup and stores its name, key and coordinates as
     * the current city. Other providers split on the list array: without it the reply is one
     * current observation, and with it the reply is a forecast that gets hourly rows inserted
     * between its entries before saving. Neither weather branch broadcasts on success; only the
     * catch reports a result.
     */
    public void handleCurrentResponse(final JSONObject object) {
        switch (this.providerId) {
            case 9: {
                try {
                    final PreferenceStore preferenceStore = ServiceLocator.getAppComponent().getPreferenceStore();
                    final String localizedName = object.getString("LocalizedName");
                    // An empty LocalizedName falls back to EnglishName. A missing LocalizedName
                    // throws and skips every write below.
                    final String cityName = localizedName.isEmpty() ? object.getString("EnglishName") : localizedName;
                    // org.json's getLong also accepts a numeric string, so a key sent as text
                    // still yields the id.
                    final long cityKey = object.getLong("Key");
                    preferenceStore.putString("pref_weather_city_name", cityName);
                    preferenceStore.putLong("pref_weather_city_id", cityKey);
                    final JSONObject geoPosition = object.getJSONObject("GeoPosition");
                    preferenceStore.putFloat("pref_weather_latitude", Double.valueOf(geoPosition.getDouble("Latitude")).floatValue());
                    preferenceStore.putFloat("pref_weather_longitude", Double.valueOf(geoPosition.getDouble("Longitude")).floatValue());
                }
                catch (JSONException e) {
                    // A JSON error is only logged. Writes made before the failing key stay stored,
                    // and no broadcast is sent from this branch.
                    ServiceLocator.getAppComponent().logError("WeatherAccu.onResponse()", e);
                }
                return;
            }
            default: {
                final PreferenceStore preferenceStore = ServiceLocator.getAppComponent().getPreferenceStore();
                try {
                    // Written before parsing, so a failed reply still updates the sync time.
                    preferenceStore.putLong("pref_weather_sync_provider_last_time", System.currentTimeMillis());
                    final JSONArray array = object.optJSONArray("list");
                    // optJSONArray returns null when list is missing, and that is what tells a
                    // single current observation from a forecast reply.
                    if (array == null) {
                        final WeatherType current = WeatherType.CURRENT;
                        final WeatherEntry weatherEntry = new WeatherEntry();
                        weatherEntry.type = current.name();
                        weatherEntry.cityId = object.getLong("");
                        weatherEntry.cityName = object.getString("name");
                        final JSONObject coord = object.optJSONObject("coord");
                        weatherEntry.locationLatitude = coord.getDouble("lat");
                        weatherEntry.locationLongitude = coord.getDouble("lon");
                        // optJSONObject returns null for a missing main object, and parseOwmMain
                        // then fails. The exception reaches the catch below and the observation is
                        // dropped.
                        parseOwmMain(object.optJSONObject("main"), weatherEntry);
                        parseTimestamp(object, weatherEntry);
                        parseOwmCondition(object.optJSONArray("weather").getJSONObject(0), weatherEntry);
                        weatherEntry.cloudsAll = object.getJSONObject("clouds").getInt("all");
                        parseOwmWind(object.getJSONObject("wind"), weatherEntry);
                        parseOwmPrecipitation(object, weatherEntry);
                        parseSunTimes(object.getJSONObject(""), weatherEntry);
                        // This reply path reads no UV value, so every entry it builds stores -1.
                        weatherEntry.uvIndex = -1;
                        // The observation's city replaces the stored name and id, so a later
                        // updateWeatherByCityId sends this city.
                        preferenceStore.putString("pref_weather_city_name", weatherEntry.cityName);
                        preferenceStore.putLong("pref_weather_city_id", weatherEntry.cityId);
                        ServiceLocator.getAppComponent().getDatabase();
                        // Saves the single entry through SaveWeatherEntryTask and waits up to 5
                        // seconds. A timeout is logged and parsing goes on.
                        final Future<?> future = ((ExecutorService)AppDatabase.appExecutors.if__2).submit(new SaveWeatherEntryTask(weatherEntry, 2));
                        try {
                            future.get(5L, TimeUnit.SECONDS);
                        }
                        catch (Exception e) {
                            ServiceLocator.getAppComponent().logError("WeatherOpenWeatherMap.onResponse: ", e);
                        }
                        // Same analytics check as on the provider 9 path, run after the save and
                        // tagged with a different content type.
                        if (weatherEntry.weatherId == -1) {
                            final Bundle bundle = new Bundle();
                            ServiceLocator.getContext();
                            bundle.putString("item_id", AppComponent.getLocale().getLanguage() + "" + (int)weatherEntry.weatherId + "" + weatherEntry.conditionId + ", " + weatherEntry.conditionDescription);
                            bundle.putString("content_type", "weather.language.ow");
                            ServiceLocator.getAppComponent().logEvent(bundle, "select_content");
                        }
                    }
                    else {
                        // Every forecast row shares the city object for its id, name and
                        // coordinates.
                        final WeatherType forecast = WeatherType.FORECAST;
                        final JSONObject city = object.getJSONObject("city");
                        final JSONObject coord = city.optJSONObject("coord");
                        final ArrayList<WeatherEntry> list = new ArrayList<>(array.length());
                        for (int i = 0; i < array.length(); ++i) {
                            final JSONObject item = array.getJSONObject(i);
                            final WeatherEntry weatherEntry = new WeatherEntry();
                            weatherEntry.type = forecast.name();
                            weatherEntry.cityId = city.getLong("");
                            weatherEntry.cityName = city.getString("name");
                            weatherEntry.locationLatitude = coord.getDouble("lat");
                            weatherEntry.locationLongitude = coord.getDouble("lon");
                            parseOwmMain(item.optJSONObject("main"), weatherEntry);
                            parseTimestamp(item, weatherEntry);
                            parseOwmCondition(item.optJSONArray("weather").getJSONObject(0), weatherEntry);
                            weatherEntry.cloudsAll = item.getJSONObject("clouds").getInt("all");
                            parseOwmWind(item.getJSONObject("wind"), weatherEntry);
                            parseOwmPrecipitation(item, weatherEntry);
                            // Sun times come from the city object shared by the whole list, so
                            // every forecast row, and every hourly row copied from one, has the
                            // same sunrise and sunset.
                            parseSunTimes(city, weatherEntry);
                            weatherEntry.uvIndex = -1;
                            list.add(weatherEntry);
                        }
                        // fill the gaps between forecast entries with hourly entries
                        final Calendar calendar = Calendar.getInstance();
                        // The loop reads and grows list at the same time. Each inserted row
                        // advances i, so after the inner loop i points at the last inserted row
                        // and the for's ++i moves on to next, the original following entry. The
                        // bound list.size() - 1 is evaluated again on every pass, so it follows
                        // the growth. Entries at 00:00 and 03:00 give hours 3 and insert 01:00 and
                        // 02:00.
                        for (int i = 0; i < list.size(); ++i) {
                            if (i < list.size() - 1) {
                                final WeatherEntry previous = list.get(i);
                                calendar.setTimeInMillis(previous.time);
                                // Field 14 is MILLISECOND. Clearing it puts the generated times on
                                // whole seconds counted from previous.time.
                                calendar.set(14, calendar.getActualMinimum(14));
                                final WeatherEntry next = list.get(i + 1);
                                // Whole hours between the two entries, truncated. A 3 hour gap
                                // gives 3, and a gap under 2 hours gives 1 or 0, so the loop
                                // inserts nothing because step starts at 1.
                                final long hours = (next.time - previous.time) / 3600000L;
                                int step = 1;
                                while (true) {
                                    final long stepLong = step;
                                    if (stepLong >= hours) {
                                        break;
                                    }
                                    // Each pass moves the calendar one hour further from previous,
                                    // so row step lies step hours after previous.
                                    calendar.add(11, 1);
                                    final WeatherEntry source;
                                    // Rows up to the midpoint copy previous's type, location and
                                    // condition, and later rows copy next's. With hours 3, step 1
                                    // (1 <= 1.5) copies previous and step 2 copies next.
                                    if (step <= hours / 2.0f) {
                                        source = previous;
                                    }
                                    else {
                                        source = next;
                                    }
                                    final WeatherEntry hourly = new WeatherEntry();
                                    hourly.time = calendar.getTimeInMillis();
                                    hourly.year = calendar.get(1);
                                    hourly.week = calendar.get(3);
                                    hourly.month = calendar.get(2) + 1;
                                    hourly.day = calendar.get(5);
                                    hourly.hour = calendar.get(11);
                                    hourly.minute = calendar.get(12);
                                    hourly.type = source.type;
                                    hourly.cityId = source.cityId;
                                    hourly.cityName = source.cityName;
                                    hourly.locationLatitude = source.locationLatitude;
                                    hourly.locationLongitude = source.locationLongitude;
                                    // The temperatures are interpolated on the step/hours
                                    // fraction. From 10 to 16 over 3 hours, the rows get 12.0 and
                                    // 14.0.
                                    hourly.temperatureCurrent = interpolate(previous.temperatureCurrent, next.temperatureCurrent, step, hours);
                                    hourly.temperatureMin = interpolate(previous.temperatureMin, next.temperatureMin, step, hours);
                                    hourly.temperatureMax = interpolate(previous.temperatureMax, next.temperatureMax, step, hours);
                                    // The interpolated value is rounded to two decimals, then the
                                    // int cast truncates it. Humidity 60 to 70 over 3 hours gives
                                    // 63.33 at step 1, which is stored as 63.
                                    hourly.humidity = (int)interpolate(previous.humidity, next.humidity, step, hours);
                                    hourly.weatherId = source.weatherId;
                                    hourly.conditionId = source.conditionId;
                                    hourly.conditionMain = source.conditionMain;
                                    hourly.conditionDescription = source.conditionDescription;
                                    hourly.cloudsAll = (int)interpolate(previous.cloudsAll, next.cloudsAll, step, hours);
                                    hourly.windSpeed = interpolate(previous.windSpeed, next.windSpeed, step, hours);
                                    hourly.windDeg = interpolate(previous.windDeg, next.windDeg, step, hours);
                                    // Rain and snow are not interpolated. Each new row receives
                                    // next's amount divided by hours - 1, so with hours 3 both
                                    // rows hold half of next's rain.
                                    final float rainValue = next.rainValue;
                                    final long lastStep = hours - 1L;
                                    final float divisor = lastStep;
                                    hourly.rainValue = rainValue / divisor;
                                    hourly.rainUnit = next.rainUnit;
                                    hourly.snowValue = next.snowValue / divisor;
                                    hourly.snowUnit = next.snowUnit;
                                    hourly.sunRise = next.sunRise;
                                    hourly.sunSet = next.sunSet;
                                    hourly.uvIndex = next.uvIndex;
                                    // On the last inserted row next's own rain and snow are
                                    // cleared, so the amount is spread over the new rows and not
                                    // counted again at next. 3 mm with hours 3 leaves 1.5 mm in
                                    // each new row and 0 at next. The new rows read next's amount
                                    // before it is cleared.
                                    if (stepLong == lastStep) {
                                        next.rainValue = 0.0f;
                                        next.snowValue = 0.0f;
                                    }
                                    ++i;
                                    // Inserting at i after incrementing puts each new row just
                                    // before next, so the list stays in time order.
                                    list.add(i, hourly);
                                    ++step;
                                }
                            }
                        }
                        ServiceLocator.getAppComponent().getDatabase();
                        // The whole list, original and generated rows, is saved in one submission
                        // and waited on for up to 5 seconds.
                        final Future<?> future = ((ExecutorService)AppDatabase.appExecutors.if__2).submit(new androidx.fragment.app.auX_2(list, 3));
                        try {
                            future.get(5L, TimeUnit.SECONDS);
                        }
                        catch (Exception e) {
                            ServiceLocator.getAppComponent().logError("WeatherOpenWeatherMap.onResponse: ", e);
                        }
                    }
                }
                catch (Exception e) {
                    // Any exception in either weather branch lands here: the band is notified when
                    // notifyBand is set, -1 is broadcast, and the stored coordinates are logged.
                    if (this.notifyBand) {
                        final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                        intent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                        MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                    }
                    final Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                    intent.setPackage(ServiceLocator.getContext().getPackageName());
                    intent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                    ServiceLocator.getContext().sendBroadcast(intent);
                    final AppComponent services = ServiceLocator.getAppComponent();
                    final String message = "WeatherOpenWeatherMap.onResponse() lat: " + preferenceStore.getFloat("pref_weather_latitude") + ", long: " + preferenceStore.getFloat("pref_weather_longitude");
                    services.logError(message, e);
                }
                return;
            }
        }
    }

    /**
     * Sets current, minimum and maximum temperature from the layout chosen by target. CURRENT
     * reads the Metric or Imperial sub-object that matches units and puts that one value into all
     * three fields; a unit matching neither leaves the temperatures unset. FORECAST_12_HOUR uses
     * the single Value, and FORECAST_5_DAY uses Minimum and Maximum. Humidity is read with optInt
     * in every kind, so a missing key stores 0.
     */
    public void parseAccuTemperature(final JSONObject jsonObject, final WeatherEntry weatherEntry, final Units units) throws JSONException {
        switch ((RequestType)this.target) {
            case CURRENT: {
                final JSONObject temperature = jsonObject.getJSONObject("Temperature");
                switch (units) {
                    case METRIC: {
                        final float value = Double.valueOf(temperature.getJSONObject("Metric").getDouble("Value")).floatValue();
                        weatherEntry.temperatureCurrent = value;
                        weatherEntry.temperatureMin = value;
                        weatherEntry.temperatureMax = value;
                        weatherEntry.humidity = jsonObject.optInt("RelativeHumidity");
                        return;
                    }
                    case IMPERIAL: {
                        final float value = Double.valueOf(temperature.getJSONObject("Imperial").getDouble("Value")).floatValue();
                        weatherEntry.temperatureCurrent = value;
                        weatherEntry.temperatureMin = value;
                        weatherEntry.temperatureMax = value;
                        weatherEntry.humidity = jsonObject.optInt("RelativeHumidity");
                        return;
                    }
                    default: {
                        weatherEntry.humidity = jsonObject.optInt("RelativeHumidity");
                        return;
                    }
                }
            }
            case FORECAST_12_HOUR: {
                final float value = Double.valueOf(jsonObject.getJSONObject("Temperature").getDouble("Value")).floatValue();
                weatherEntry.temperatureCurrent = value;
                weatherEntry.temperatureMin = value;
                weatherEntry.temperatureMax = value;
                break;
            }
            case FORECAST_5_DAY: {
                final JSONObject temperature = jsonObject.getJSONObject("Temperature");
                final float minimum = Double.valueOf(temperature.getJSONObject("Minimum").getDouble("Value")).floatValue();
                final float maximum = Double.valueOf(temperature.getJSONObject("Maximum").getDouble("Value")).floatValue();
                // The daily current temperature is the mean of the two extremes, so a minimum of 4
                // and a maximum of 12 give 8.
                weatherEntry.temperatureCurrent = (minimum + maximum) / 2.0f;
                weatherEntry.temperatureMin = minimum;
                weatherEntry.temperatureMax = maximum;
                break;
            }
            default: {
                break;
            }
        }
        // Reached by the two forecast kinds and any other kind. The CURRENT cases return earlier
        // after setting humidity themselves.
        weatherEntry.humidity = jsonObject.optInt("RelativeHumidity");
    }

    /**
     * CURRENT reads the speed from the sub-object that matches units. The forecast kinds read a
     * flat Value, and the 5-day kind reads it from the Day half. In every kind the direction is
     * optional and windDeg is written only when it is present. In the forecast kinds a missing
     * Speed leaves windSpeed unchanged.
     */
    public void parseAccuWind(final JSONObject jsonObject, final WeatherEntry weatherEntry, final Units units) throws JSONException {
        switch ((RequestType)this.target) {
            case CURRENT: {
                final JSONObject wind = jsonObject.optJSONObject("Wind");
                final JSONObject direction = wind.optJSONObject("Direction");
                if (direction != null) {
                    weatherEntry.windDeg = (float)direction.getDouble("Degrees");
                }
                final JSONObject speed = wind.optJSONObject("Speed");
                switch (units) {
                    case METRIC: {
                        weatherEntry.windSpeed = Double.valueOf(speed.getJSONObject("Metric").getDouble("Value")).floatValue();
                        return;
                    }
                    case IMPERIAL: {
                        weatherEntry.windSpeed = Double.valueOf(speed.getJSONObject("Imperial").getDouble("Value")).floatValue();
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case FORECAST_12_HOUR: {
                final JSONObject wind = jsonObject.optJSONObject("Wind");
                final JSONObject direction = wind.optJSONObject("Direction");
                if (direction != null) {
                    weatherEntry.windDeg = (float)direction.getDouble("Degrees");
                }
                final JSONObject speed = wind.optJSONObject("Speed");
                if (speed != null) {
                    weatherEntry.windSpeed = Double.valueOf(speed.getDouble("Value")).floatValue();
                }
                break;
            }
            case FORECAST_5_DAY: {
                // Only the daytime wind is used for a daily row; nothing is read from any other
                // part of the day.
                final JSONObject wind = jsonObject.getJSONObject("Day").optJSONObject("Wind");
                final JSONObject direction = wind.optJSONObject("Direction");
                if (direction != null) {
                    weatherEntry.windDeg = (float)direction.getDouble("Degrees");
                }
                final JSONObject speed = wind.optJSONObject("Speed");
                if (speed != null) {
                    weatherEntry.windSpeed = Double.valueOf(speed.getDouble("Value")).floatValue();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * CURRENT and FORECAST_12_HOUR read UVIndex directly, and a missing key gives 0. The 5-day
     * kind scans AirAndPollen for the item named UVIndex, keeps the last match and stores 0 when
     * none is found. A missing AirAndPollen array throws.
     */
    public void parseUvIndex(final JSONObject jsonObject, final WeatherEntry weatherEntry) throws JSONException {
        int uvIndex;
        switch ((RequestType)this.target) {
            case CURRENT:
            case FORECAST_12_HOUR: {
                uvIndex = jsonObject.optInt("UVIndex");
                break;
            }
            case FORECAST_5_DAY: {
                final JSONArray airAndPollen = jsonObject.getJSONArray("AirAndPollen");
                uvIndex = 0;
                for (int i = 0; i < airAndPollen.length(); ++i) {
                    final JSONObject item = airAndPollen.getJSONObject(i);
                    final String name = item.optString("Name");
                    if (name != null && name.equals("UVIndex")) {
                        uvIndex = item.getInt("Value");
                    }
                }
                break;
            }
            default: {
                uvIndex = 0;
                break;
            }
        }
        weatherEntry.uvIndex = uvIndex;
    }

    /**
     * Receives the last task of a request chain, or null after both attempts failed. On the
     * provider 9 path, LOCATION expects a map, CURRENT and FORECAST_12_HOUR a list, and
     * FORECAST_5_DAY a map holding DailyForecasts. Any other shape falls through to the -1
     * broadcast. The other path requires a map: CURRENT and FORECAST_3_HOUR_5_DAY go to
     * handleCurrentResponse, and FORECAST_16_DAY is parsed inline into DAILY rows.
     */
    @Override
    public void onComplete(final Task task) {
        switch (this.providerId) {
            case 9: {
                final Object data;
                // A null task, a failed task, a null result and null data all take the no-data
                // branch.
                if (task != null && task.isSuccessful() && task.getResult() != null) {
                    data = ((HttpsCallableResult)task.getResult()).getData();
                }
                else {
                    data = null;
                }
                final boolean notifyBand = this.notifyBand;
                if (data != null) {
                    try {
                        switch ((RequestType)this.target) {
                            case LOCATION: {
                                if (data instanceof Map) {
                                    // The map is wrapped in a JSONObject so the same handler
                                    // serves both callable results and Volley replies.
                                    // handleCurrentResponse sends no broadcast of its own on this
                                    // path.
                                    this.handleCurrentResponse(new JSONObject((Map)data));
                                    return;
                                }
                                break;
                            }
                            case CURRENT:
                            case FORECAST_12_HOUR: {
                                if (data instanceof List) {
                                    this.parseAccuForecastList(new JSONArray((List)data));
                                    return;
                                }
                                break;
                            }
                            case FORECAST_5_DAY: {
                                if (data instanceof Map) {
                                    // DailyForecasts must be present; getJSONArray throws
                                    // otherwise, and the catch below reports -1.
                                    this.parseAccuForecastList(new JSONObject((Map)data).getJSONArray("DailyForecasts"));
                                    return;
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        // Reached only when the data's shape did not match the request kind held
                        // in target.
                        if (notifyBand) {
                            final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                            intent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                            MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                        }
                        final Intent intent2 = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                        intent2.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                        intent2.setPackage(ServiceLocator.getContext().getPackageName());
                        ServiceLocator.getContext().sendBroadcast(intent2);
                    }
                    catch (JSONException ex) {
                        if (notifyBand) {
                            final Intent intent3 = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                            intent3.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                            MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent3);
                        }
                        final Intent intent4 = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                        intent4.setPackage(ServiceLocator.getContext().getPackageName());
                        intent4.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                        ServiceLocator.getContext().sendBroadcast(intent4);
                        ServiceLocator.getAppComponent().logError("WeatherAccu.onComplete()", ex);
                    }
                }
                else {
                    if (notifyBand) {
                        final Intent intent5 = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                        intent5.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                        MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent5);
                    }
                    final Intent intent6 = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                    intent6.setPackage(ServiceLocator.getContext().getPackageName());
                    intent6.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                    ServiceLocator.getContext().sendBroadcast(intent6);
                    // A task carries an exception only when it failed. A null task after both
                    // attempts was already logged by the update method.
                    if (task != null && task.getException() != null) {
                        final Exception exception = task.getException();
                        ServiceLocator.getAppComponent().logError("WeatherAccu.onComplete()", exception);
                    }
                }
                return;
            }
            default: {
                final Object data;
                if (task != null && task.isSuccessful() && task.getResult() != null) {
                    data = ((HttpsCallableResult)task.getResult()).getData();
                }
                else {
                    data = null;
                }
                final boolean notifyBand = this.notifyBand;
                if (data != null) {
                    if (data instanceof Map) {
                        switch ((WeatherEndpoint)this.target) {
                            case CURRENT:
                            case FORECAST_3_HOUR_5_DAY: {
                                // The data is read again from the task; it is the same object as
                                // data above.
                                this.handleCurrentResponse(new JSONObject((Map)((HttpsCallableResult)task.getResult()).getData()));
                                break;
                            }
                            case FORECAST_16_DAY: {
                                final JSONObject object = new JSONObject((Map)((HttpsCallableResult)task.getResult()).getData());
                                final PreferenceStore preferenceStore = ServiceLocator.getAppComponent().getPreferenceStore();
                                try {
                                    preferenceStore.putLong("pref_weather_sync_provider_last_time", System.currentTimeMillis());
                                    // optJSONArray returns null when list is missing, and the loop
                                    // setup then throws into the catch below, which reports -1.
                                    final JSONArray array = object.optJSONArray("list");
                                    final WeatherType daily = WeatherType.DAILY;
                                    final JSONObject city = object.getJSONObject("city");
                                    final JSONObject coord = city.optJSONObject("coord");
                                    final ArrayList<WeatherEntry> list = new ArrayList<>(array.length());
                                    for (int i = 0; i < array.length(); ++i) {
                                        final JSONObject item = array.getJSONObject(i);
                                        final WeatherEntry weatherEntry = new WeatherEntry();
                                        weatherEntry.type = daily.name();
                                        // City id, name and coordinates come from the shared city
                                        // object, so every daily row repeats them.
                                        weatherEntry.cityId = city.getLong("");
                                        weatherEntry.cityName = city.getString("name");
                                        weatherEntry.locationLatitude = coord.getDouble("lat");
                                        weatherEntry.locationLongitude = coord.getDouble("lon");
                                        final JSONObject temperature = item.optJSONObject("temp");
                                        // A daily row takes the day temperature as its current
                                        // value, with min and max from the same temp object.
                                        weatherEntry.temperatureCurrent = (float)temperature.getDouble("day");
                                        weatherEntry.temperatureMin = (float)temperature.getDouble("min");
                                        weatherEntry.temperatureMax = (float)temperature.getDouble("max");
                                        weatherEntry.humidity = item.getInt("humidity");
                                        // Each daily item has its own epoch seconds, so the rows
                                        // keep distinct dates; no hourly rows are generated for
                                        // this kind.
                                        parseTimestamp(item, weatherEntry);
                                        parseOwmCondition(item.optJSONArray("weather").getJSONObject(0), weatherEntry);
                                        weatherEntry.cloudsAll = item.getInt("clouds");
                                        // The wind keys sit directly on a daily item, so the item
                                        // itself is passed to parseOwmWind.
                                        parseOwmWind(item, weatherEntry);
                                        // Daily rain and snow are plain numbers on the item, not
                                        // nested objects, so parseOwmPrecipitation is not used
                                        // here.
                                        if (!item.isNull("rain")) {
                                            weatherEntry.rainValue = (float)item.getDouble("rain");
                                        }
                                        weatherEntry.rainUnit = "mm";
                                        if (!item.isNull("snow")) {
                                            weatherEntry.snowValue = (float)item.getDouble("snow");
                                        }
                                        weatherEntry.snowUnit = "mm";
                                        // Sun times also sit on each daily item, unlike the 3-hour
                                        // forecast, which takes them from city.
                                        parseSunTimes(item, weatherEntry);
                                        weatherEntry.uvIndex = -1;
                                        list.add(weatherEntry);
                                    }
                                    ServiceLocator.getAppComponent().getDatabase();
                                    final Future<?> future = ((ExecutorService)AppDatabase.appExecutors.if__2).submit(new androidx.fragment.app.auX_2(list, 4));
                                    try {
                                        future.get(5L, TimeUnit.SECONDS);
                                    }
                                    catch (Exception e) {
                                        ServiceLocator.getAppComponent().logError("WeatherOpenWeatherMap.onResponse: ", e);
                                    }
                                    // Same success signalling as the provider 9 daily case: the
                                    // band is notified only with notifyBand, and SET_WEATHER and
                                    // result 0 are always sent.
                                    if (notifyBand) {
                                        final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                                        intent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                                        MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                                    }
                                    final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                                    intent.setAction("hu.selronia.tibowa.action.SET_WEATHER");
                                    MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                                    final Intent intent2 = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                    intent2.setPackage(ServiceLocator.getContext().getPackageName());
                                    intent2.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", 0);
                                    ServiceLocator.getContext().sendBroadcast(intent2);
                                    break;
                                }
                                catch (Exception e) {
                                    if (notifyBand) {
                                        final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                                        intent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                                        MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                                    }
                                    final Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                    intent.setPackage(ServiceLocator.getContext().getPackageName());
                                    intent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                                    ServiceLocator.getContext().sendBroadcast(intent);
                                    final AppComponent services = ServiceLocator.getAppComponent();
                                    final String message = "WeatherOpenWeatherMap.onResponse() lat: " + preferenceStore.getFloat("pref_weather_latitude") + ", long: " + preferenceStore.getFloat("pref_weather_longitude");
                                    services.logError(message, e);
                                    break;
                                }
                            }
                            default: {
                                // Any other endpoint kind is reported as -1 without parsing.
                                if (notifyBand) {
                                    final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                                    intent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                                    MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                                }
                                final Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                intent.setPackage(ServiceLocator.getContext().getPackageName());
                                intent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                                ServiceLocator.getContext().sendBroadcast(intent);
                                break;
                            }
                        }
                    }
                    else {
                        // A reply that is not a map cannot be parsed on this path and is reported
                        // as -1.
                        if (notifyBand) {
                            final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                            intent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                            MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                        }
                        final Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                        intent.setPackage(ServiceLocator.getContext().getPackageName());
                        intent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                        ServiceLocator.getContext().sendBroadcast(intent);
                    }
                }
                else {
                    if (notifyBand) {
                        final Intent intent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                        intent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                        MiBandIntentService.sendIntent(ServiceLocator.getContext(), intent);
                    }
                    final Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                    intent.setPackage(ServiceLocator.getContext().getPackageName());
                    intent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                    ServiceLocator.getContext().sendBroadcast(intent);
                    // Only a failed task carries an exception to log. A null task was already
                    // logged by the update method.
                    if (task != null && task.getException() != null) {
                        final Throwable exception = task.getException();
                        final AppComponent services = ServiceLocator.getAppComponent();
                        final String message = "WeatherOpenWeatherMap.onComplete(): " + exception.getMessage();
                        services.logError(message, exception);
                    }
                }
                return;
            }
        }
    }

    /**
     * Both units start as mm before any branch. CURRENT reads the one-hour amount only when
     * HasPrecipitation is true and a type is named, then files it by type: Rain fills the rain
     * fields, and Snow, Ice and Mixed fill the snow fields. An unknown type stores nothing. The
     * forecast kinds read Rain, Snow and a third entry whose probability comes from
     * IceProbability, each only with a non-zero amount; the third overwrites the snow fields when
     * present.
     */
    public void parseAccuPrecipitation(final JSONObject jsonObject, final WeatherEntry weatherEntry, final Units units) throws JSONException {
        weatherEntry.rainUnit = "mm";
        weatherEntry.snowUnit = "mm";
        // Starts at 2, and the Snow case leaves that value in place, so Snow shares the snow
        // branch with 0 and 3.
        int precipitationKind = 2;
        switch ((RequestType)this.target) {
            case CURRENT: {
                if (jsonObject.optBoolean("HasPrecipitation")) {
                    final String type = jsonObject.getString("PrecipitationType");
                    if (type != null && !type.isEmpty()) {
                        final JSONObject precipitation = jsonObject.optJSONObject("Precip1hr");
                        JSONObject value;
                        switch (units) {
                            case METRIC: {
                                value = precipitation.getJSONObject("Metric");
                                break;
                            }
                            case IMPERIAL: {
                                value = precipitation.getJSONObject("Imperial");
                                break;
                            }
                            default: {
                                value = null;
                                break;
                            }
                        }
                        // A unit outside metric and imperial leaves value null and nothing is
                        // stored, though the mm units written above remain.
                        if (value != null) {
                            final float amount = Double.valueOf(value.getDouble("Value")).floatValue();
                            final String unit = value.getString("Unit");
                            switch (type) {
                                case "Ice": {
                                    precipitationKind = 0;
                                    break;
                                }
                                case "Rain": {
                                    precipitationKind = 1;
                                    break;
                                }
                                case "Snow": {
                                    break;
                                }
                                case "Mixed": {
                                    precipitationKind = 3;
                                    break;
                                }
                                default: {
                                    // An unknown precipitation type gives -1, which the second
                                    // switch ignores, so its amount is dropped.
                                    precipitationKind = -1;
                                    break;
                                }
                            }
                            switch (precipitationKind) {
                                case 0:
                                case 2:
                                case 3: {
                                    weatherEntry.snowValue = amount;
                                    weatherEntry.snowUnit = unit;
                                    break;
                                }
                                case 1: {
                                    weatherEntry.rainValue = amount;
                                    weatherEntry.rainUnit = unit;
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case FORECAST_12_HOUR: {
                final JSONObject rain = jsonObject.optJSONObject("Rain");
                if (rain != null) {
                    final float amount = Double.valueOf(rain.getDouble("Value")).floatValue();
                    // A zero amount is skipped, so the unit stays mm and the probability keeps its
                    // previous value. When a non-zero amount is present, a missing RainProbability
                    // throws.
                    if (Double.compare(amount, 0.0) != 0) {
                        weatherEntry.rainValue = amount;
                        weatherEntry.rainUnit = rain.getString("Unit");
                        weatherEntry.rainProbability = jsonObject.getInt("RainProbability");
                    }
                }
                final JSONObject snow = jsonObject.optJSONObject("Snow");
                if (snow != null) {
                    final float amount = Double.valueOf(snow.getDouble("Value")).floatValue();
                    if (Double.compare(amount, 0.0) != 0) {
                        weatherEntry.snowValue = amount;
                        weatherEntry.snowUnit = snow.getString("Unit");
                        weatherEntry.snowProbability = jsonObject.getInt("SnowProbability");
                    }
                }
                final JSONObject ice = jsonObject.optJSONObject("");
                if (ice != null) {
                    final float amount = Double.valueOf(ice.getDouble("Value")).floatValue();
                    if (Double.compare(amount, 0.0) != 0) {
                        // Written after snow, so a non-zero value here replaces the snow amount,
                        // unit and probability set just above.
                        weatherEntry.snowValue = amount;
                        weatherEntry.snowUnit = ice.getString("Unit");
                        weatherEntry.snowProbability = jsonObject.getInt("IceProbability");
                    }
                }
                break;
            }
            case FORECAST_5_DAY: {
                // All daily precipitation, probabilities included, comes from the Day half; a
                // missing Day throws.
                final JSONObject day = jsonObject.getJSONObject("Day");
                final JSONObject rain = day.optJSONObject("Rain");
                if (rain != null) {
                    final float amount = Double.valueOf(rain.getDouble("Value")).floatValue();
                    if (Double.compare(amount, 0.0) != 0) {
                        weatherEntry.rainValue = amount;
                        weatherEntry.rainUnit = rain.getString("Unit");
                        weatherEntry.rainProbability = day.getInt("RainProbability");
                    }
                }
                final JSONObject snow = day.optJSONObject("Snow");
                if (snow != null) {
                    final float amount = Double.valueOf(snow.getDouble("Value")).floatValue();
                    if (Double.compare(amount, 0.0) != 0) {
                        weatherEntry.snowValue = amount;
                        weatherEntry.snowUnit = snow.getString("Unit");
                        weatherEntry.snowProbability = day.getInt("SnowProbability");
                    }
                }
                final JSONObject ice = day.optJSONObject("");
                if (ice != null) {
                    final float amount = Double.valueOf(ice.getDouble("Value")).floatValue();
                    if (Double.compare(amount, 0.0) != 0) {
                        weatherEntry.snowValue = amount;
                        weatherEntry.snowUnit = ice.getString("Unit");
                        weatherEntry.snowProbability = day.getInt("IceProbability");
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Takes the text and icon number from the layout chosen by target and uses the same text as
     * both main and description. The icon is mapped to the app's weatherId: icon 12 gives 7, icon
     * 7 gives 2, and icons 15, 16, 17, 41 and 42 keep the initial 4. Unlisted icons give -1, which
     * parseAccuForecastList reports. Other kinds store empty texts and icon 0, which maps to -1.
     */
    public void parseWeatherText(final JSONObject jsonObject, final WeatherEntry weatherEntry) throws JSONException {
        int weatherId = 4;
        String main;
        String description;
        int icon;
        switch ((RequestType)this.target) {
            case CURRENT: {
                description = jsonObject.getString("WeatherText");
                icon = jsonObject.getInt("WeatherIcon");
                main = description;
                break;
            }
            case FORECAST_12_HOUR: {
                description = jsonObject.getString("IconPhrase");
                icon = jsonObject.getInt("WeatherIcon");
                main = description;
                break;
            }
            case FORECAST_5_DAY: {
                final JSONObject day = jsonObject.getJSONObject("Day");
                description = day.getString("ShortPhrase");
                icon = day.getInt("Icon");
                main = description;
                break;
            }
            default: {
                main = "";
                description = "";
                icon = 0;
                break;
            }
        }
        // Same first-letter capitalization as parseOwmCondition; empty strings are left alone.
        final String capitalizedMain = !main.isEmpty() ? main.substring(0, 1).toUpperCase() + main.substring(1) : main;
        final String capitalizedDescription = !description.isEmpty() ? description.substring(0, 1).toUpperCase() + description.substring(1) : description;
        weatherEntry.conditionMain = capitalizedMain;
        weatherEntry.conditionDescription = capitalizedDescription;
        // The icon number is stored as conditionId, so on this path conditionId holds icon numbers
        // and not the codes parseOwmCondition stores. Code reading conditionId must know which
        // path filled it.
        weatherEntry.conditionId = icon;
        switch (icon) {
            case 1:
            case 2:
            case 3:
            case 30:
            case 31:
            case 33:
            case 34: {
                weatherId = 0;
                break;
            }
            case 4:
            case 5:
            case 35: {
                weatherId = 1;
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9:
            case 36:
            case 37:
            case 38: {
                weatherId = 2;
                break;
            }
            case 10:
            case 11: {
                weatherId = 18;
                break;
            }
            case 12: {
                weatherId = 7;
                break;
            }
            case 13:
            case 40: {
                weatherId = 8;
                break;
            }
            case 14:
            case 39: {
                weatherId = 3;
                break;
            }
            case 15:
            case 16:
            case 17:
            case 41:
            case 42: {
                break;
            }
            case 18: {
                weatherId = 9;
                break;
            }
            case 19: {
                weatherId = 14;
                break;
            }
            case 20:
            case 23:
            case 43:
            case 44: {
                weatherId = 15;
                break;
            }
            case 21: {
                weatherId = 13;
                break;
            }
            case 22: {
                weatherId = 16;
                break;
            }
            case 24:
            case 25:
            case 26:
            case 27:
            case 28: {
                weatherId = 5;
                break;
            }
            case 29: {
                weatherId = 6;
                break;
            }
            case 32: {
                weatherId = 20;
                break;
            }
            default: {
                weatherId = -1;
                break;
            }
        }
        weatherEntry.weatherId = (byte)weatherId;
    }

    /**
     * Builds a provider 9 request. target is set first so the later parse helpers expect this
     * kind. Location, units, locale, package details and stored reference values are gathered into
     * a map, turned into JSON, Base64 encoded and shifted. The bytes go through pixelEncoder call
     * 4, whose string reply becomes the callable's parameters. Returns null when the chosen client
     * is absent or the reply is empty. Any exception in that stage is logged, broadcast as -2 and
     * returns null.
     */
    public Task createAccuRequest(final Context context, final boolean useBackup, final RequestType requestType, final String cityName, final long cityId, final double latitude, final double longitude, final Units units) {
        final HashMap map = new HashMap<>();
        // Set even when the method later returns null, so target always names the last kind
        // attempted.
        this.target = requestType;
        map.put("", requestType.getUrlParameterName());
        // A non-zero city id wins over a name. When the id is 0 and the name is null or empty,
        // neither is sent.
        if (cityId != 0L) {
            map.put("", cityId);
        }
        else if (cityName != null && !cityName.isEmpty()) {
            map.put("", cityName);
        }
        // Double.MAX_VALUE is the no-coordinates value that updateWeatherByCityId passes. Any
        // other latitude adds both coordinates, with longitude taken on trust.
        if (Double.compare(latitude, Double.MAX_VALUE) != 0) {
            final Locale locale = Locale.ENGLISH;
            map.put("", String.format(locale, "", Double.valueOf(latitude)));
            map.put("", String.format(locale, "", Double.valueOf(longitude)));
        }
        if (units != null) {
            map.put("units", units.getParameterName());
        }
        ServiceLocator.getContext();
        // This path sends the full language tag, such as en-US, for both language and locale.
        // createOwmRequest sends only the language code, such as en, for language.
        final String languageTag = AppComponent.getLocale().toLanguageTag();
        if (languageTag != null) {
            map.put("language", languageTag);
        }
        ServiceLocator.getContext();
        final String localeTag = AppComponent.getLocale().toLanguageTag();
        if (localeTag != null) {
            map.put("locale", localeTag);
        }
        // A package lookup failure is logged and the request goes on without those four entries.
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put(StringCodec.decode("", new byte[]{}), packageInfo.versionName);
            map.put(StringCodec.decode("", new byte[]{}), packageInfo.versionCode);
            map.put(StringCodec.decode("", new byte[]{}), packageInfo.firstInstallTime);
            map.put(StringCodec.decode("", new byte[]{}), packageInfo.lastUpdateTime);
        }
        catch (Exception e) {
            final AppComponent services = ServiceLocator.getAppComponent();
            final String message = "WeatherAccu.createRequest(): " + e.getMessage();
            services.logError(message, e);
        }
        map.put(StringCodec.decode("", new byte[]{}), StringDecoder.getClientId(context));
        // Absolute whole hours between the stored reference time and now, or -1 when none is
        // stored. A reference 36.5 hours earlier gives 36, because HOURS.between truncates, and a
        // reference in the future gives a positive count too.
        final long referenceTime = ServiceLocator.getAppComponent().getPreferenceStore().getLong(PreferenceStore.KEY_REFERENCE_TIME, 0L);
        final long hours = referenceTime > 0L
                ? Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(referenceTime), Clock.systemUTC().instant())) : -1L;
        map.put(StringCodec.decode("", new byte[]{}), hours);
        map.put(StringCodec.decode("", new byte[]{}), ServiceLocator.getApplication().getSettings().getViewModel().getId());
        map.put(StringCodec.decode("", new byte[]{}),
                ServiceLocator.getAppComponent().getPreferenceStore().getString(PreferenceStore.KEY_REFERENCE_TEXT, null));
        final String configKey1 = StringCodec.decode("", new byte[]{});
        final String configKey2 = StringCodec.decode("", new byte[]{});
        final String configKey3 = StringCodec.decode("", new byte[]{});
        final String configKey4 = StringCodec.decode("", new byte[]{});
        final WeatherCache config = ServiceLocator.getAppComponent().getWeatherCache();
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(configKey1));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(configKey2));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(configKey3));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(configKey4));
        map.put(StringDecoder.decodeString(3, new byte[]{}),
                ServiceLocator.getAppComponent().getPreferenceStore().getInt(PreferenceStore.KEY_REFERENCE_NUMBER, -1));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(StringCodec.decode("", new byte[]{})));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(StringCodec.decode("", new byte[]{})));
        final String json = new JSONObject(map).toString();
        final Charset charset = StandardCharsets.UTF_8;
        // Flag 0 is Base64.DEFAULT, which wraps lines, so the encoded text contains newline
        // characters, and those are shifted with the rest.
        final String encoded = Base64.encodeToString(json.getBytes(charset), 0);
        // the payload bytes are shifted by a random amount that is sent as the first byte
        final int shift = new Random().nextInt(10) + 1;
        final byte[] bytes = encoded.getBytes(charset);
        for (int i = 0; i < bytes.length; ++i) {
            // Each byte is raised by shift with byte wrap-around. 'A' (65) with shift 3 becomes
            // 68, and 'z' (122) with shift 10 becomes 132, stored as -124.
            bytes[i] += shift;
        }
        // The shift goes in front as byte 0, so the payload is one byte longer than the shifted
        // text.
        final byte[] payload = Bytes.concat(new byte[]{(byte)shift}, bytes);
        final AppComponent appComponent = ServiceLocator.getAppComponent();
        final FirebaseFunctions client;
        // Only the client choice differs between the first attempt and the retry; a missing client
        // makes the method return null without a broadcast.
        if (useBackup) {
            client = appComponent.getBackupClient();
        }
        else {
            client = appComponent.getPrimaryClient();
        }
        if (client != null) {
            try {
                // The payload bytes go to the encoder's call 4, which returns a JSON string. Gson
                // parses it into a Map, and with default settings its numbers become Double
                // values.
                final String response = (String)ServiceLocator.getAppComponent().pixelEncoder.get().call(4, new Object[]{payload});
                if (response == null || response.isEmpty()) {
                    return null;
                }
                final Map responseMap = new com.google.gson.GsonBuilder().create().fromJson(response, Map.class);
                final Task initTask = ServiceLocator.getAppComponent().getInitTask();
                final Task requestTask;
                // When the app has an init task, the call is chained behind it through
                // ContinuationStep 16. Otherwise it waits on FirebaseFunctions.readySource, and
                // ContinuationStep 17 and CallContinuation then run on the client's executor with
                // the decoded endpoint name.
                if (initTask != null) {
                    requestTask = initTask.continueWithTask(new ContinuationStep(16, client, responseMap));
                }
                else {
                    final String endpointName = StringCodec.decode("", new byte[]{});
                    final CallOptions options = new CallOptions();
                    final Map parameters = responseMap;
                    final Task readyTask = FirebaseFunctions.readySource.getTask();
                    final ContinuationStep step = new ContinuationStep(17, client, options);
                    final Executor executor = client.executor;
                    requestTask = readyTask.continueWithTask(executor, step)
                            .continueWithTask(executor, new CallContinuation(client, endpointName, parameters, options));
                }
                return requestTask;
            }
            catch (Exception e) {
                final AppComponent services = ServiceLocator.getAppComponent();
                final String message = "WeatherAccu.createRequest(): " + e.getMessage();
                services.logError(message, e);
                // -2 marks a request that could not be built or started, apart from the -1 used
                // for failed or unusable replies.
                final Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                intent.setPackage(ServiceLocator.getContext().getPackageName());
                intent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -2);
                ServiceLocator.getContext().sendBroadcast(intent);
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a request for the non-9 path in the same way as createAccuRequest, with three
     * differences: target receives a WeatherEndpoint, language carries only the language code, and
     * the call always waits on readySource and never on the init task. The return and broadcast
     * rules are the same: null for a missing client or an empty reply, and -2 plus null on an
     * exception.
     */
    public Task createOwmRequest(final Context context, final boolean useBackup, final WeatherEndpoint endpoint, final String cityName, final long cityId, final double latitude, final double longitude, final Units units) {
        final HashMap map = new HashMap<>();
        this.target = endpoint;
        map.put("", endpoint.getUrlParameterName());
        if (cityId != 0L) {
            map.put("", cityId);
        }
        else if (cityName != null && !cityName.isEmpty()) {
            map.put("", cityName);
        }
        if (Double.compare(latitude, Double.MAX_VALUE) != 0) {
            final Locale locale = Locale.ENGLISH;
            map.put("", String.format(locale, "", Double.valueOf(latitude)));
            map.put("", String.format(locale, "", Double.valueOf(longitude)));
        }
        if (units != null) {
            map.put("units", units.getParameterName());
        }
        ServiceLocator.getContext();
        final String language = AppComponent.getLocale().getLanguage();
        if (language != null) {
            map.put("language", language);
        }
        ServiceLocator.getContext();
        final String localeTag = AppComponent.getLocale().toLanguageTag();
        if (localeTag != null) {
            map.put("locale", localeTag);
        }
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put(StringCodec.decode("", new byte[]{}), packageInfo.versionName);
            map.put(StringCodec.decode("", new byte[]{}), packageInfo.versionCode);
            map.put(StringCodec.decode("", new byte[]{}), packageInfo.firstInstallTime);
            map.put(StringCodec.decode("", new byte[]{}), packageInfo.lastUpdateTime);
        }
        catch (Exception e) {
            final AppComponent services = ServiceLocator.getAppComponent();
            final String message = "WeatherOpenWeatherMap.createRequest(): " + e.getMessage();
            services.logError(message, e);
        }
        map.put(StringCodec.decode("", new byte[]{}), StringDecoder.getClientId(context));
        final long referenceTime = ServiceLocator.getAppComponent().getPreferenceStore().getLong(PreferenceStore.KEY_REFERENCE_TIME, 0L);
        final long hours = referenceTime > 0L
                ? Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(referenceTime), Clock.systemUTC().instant())) : -1L;
        map.put(StringCodec.decode("", new byte[]{}), hours);
        map.put(StringCodec.decode("", new byte[]{}), ServiceLocator.getApplication().getSettings().getViewModel().getId());
        map.put(StringCodec.decode("", new byte[]{}),
                ServiceLocator.getAppComponent().getPreferenceStore().getString(PreferenceStore.KEY_REFERENCE_TEXT, null));
        final String configKey1 = StringCodec.decode("", new byte[]{});
        final String configKey2 = StringCodec.decode("", new byte[]{});
        final String configKey3 = StringCodec.decode("", new byte[]{});
        final String configKey4 = StringCodec.decode("", new byte[]{});
        final WeatherCache config = ServiceLocator.getAppComponent().getWeatherCache();
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(configKey1));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(configKey2));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(configKey3));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(configKey4));
        map.put(StringDecoder.decodeString(3, new byte[]{}),
                ServiceLocator.getAppComponent().getPreferenceStore().getInt(PreferenceStore.KEY_REFERENCE_NUMBER, -1));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(StringCodec.decode("", new byte[]{})));
        map.put(StringDecoder.decodeString(3, new byte[]{}), config.getValue(StringCodec.decode("", new byte[]{})));
        final String json = new JSONObject(map).toString();
        final Charset charset = StandardCharsets.UTF_8;
        final String encoded = Base64.encodeToString(json.getBytes(charset), 0);
        // the payload bytes are shifted by a random amount that is sent as the first byte
        final int shift = new Random().nextInt(10) + 1;
        final byte[] bytes = encoded.getBytes(charset);
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] += shift;
        }
        final byte[] payload = Bytes.concat(new byte[]{(byte)shift}, bytes);
        final AppComponent appComponent = ServiceLocator.getAppComponent();
        final FirebaseFunctions client;
        if (useBackup) {
            client = appComponent.getBackupClient();
        }
        else {
            client = appComponent.getPrimaryClient();
        }
        if (client != null) {
            try {
                final String response = (String)ServiceLocator.getAppComponent().pixelEncoder.get().call(4, new Object[]{payload});
                if (response != null && !response.isEmpty()) {
                    final Map responseMap = new com.google.gson.GsonBuilder().create().fromJson(response, Map.class);
                    final String endpointName = StringCodec.decode("", new byte[]{});
                    final CallOptions options = new CallOptions();
                    final Map parameters = responseMap;
                    final Task readyTask = FirebaseFunctions.readySource.getTask();
                    final ContinuationStep step = new ContinuationStep(17, client, options);
                    final Executor executor = client.executor;
                    return readyTask.continueWithTask(executor, step)
                            .continueWithTask(executor, new CallContinuation(client, endpointName, parameters, options));
                }
                // An empty encoder reply returns null without a broadcast, so the caller ends
                // without calling onComplete.
                return null;
            }
            catch (Exception e) {
                final AppComponent services = ServiceLocator.getAppComponent();
                final String message = "WeatherOpenWeatherMap.createRequest(): " + e.getMessage();
                services.logError(message, e);
                final Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                intent.setPackage(ServiceLocator.getContext().getPackageName());
                intent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -2);
                ServiceLocator.getContext().sendBroadcast(intent);
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the epoch seconds key that matches target and multiplies it by 1000. Other kinds,
     * LOCATION among them, use the current time. It then fills the same calendar fields as
     * parseTimestamp, in the default time zone.
     */
    public void parseEpochTime(final JSONObject jsonObject, final WeatherEntry weatherEntry) throws JSONException {
        long epochDate;
        long seconds;
        switch ((RequestType)this.target) {
            case CURRENT: {
                seconds = jsonObject.getLong("EpochTime");
                epochDate = 1000L * seconds;
                break;
            }
            case FORECAST_12_HOUR: {
                seconds = jsonObject.getLong("EpochDateTime");
                epochDate = 1000L * seconds;
                break;
            }
            case FORECAST_5_DAY: {
                seconds = jsonObject.getLong("EpochDate");
                epochDate = 1000L * seconds;
                break;
            }
            default: {
                epochDate = System.currentTimeMillis();
                break;
            }
        }
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(epochDate);
        weatherEntry.time = epochDate;
        weatherEntry.year = instance.get(1);
        weatherEntry.week = instance.get(3);
        weatherEntry.month = instance.get(2) + 1;
        weatherEntry.day = instance.get(5);
        weatherEntry.hour = instance.get(11);
        weatherEntry.minute = instance.get(12);
    }

    public boolean isNotifyBand() {
        return this.notifyBand;
    }

    /**
     * Refreshes from the stored city. A non-zero id is used; otherwise the stored name is used.
     * With neither, nothing is requested and no result is broadcast. Provider 9 starts with a
     * FORECAST_12_HOUR request and one LocationContinuation; other providers start with a CURRENT
     * request and two ForecastTimeContinuation steps. Both retry once on the backup client with
     * different continuation indices, then log and call onComplete(null).
     */
    public void updateWeatherByCityId(final Context context, final PreferenceStore preferenceStore) {
        switch (this.providerId) {
            case 9: {
                final long cityId = preferenceStore.getWeatherCityId();
                final String cityName;
                if (cityId == 0L) {
                    cityName = preferenceStore.getWeatherCityName();
                }
                else {
                    cityName = null;
                }
                if (cityId != 0L || cityName != null) {
                    final Units units = preferenceStore.getWeatherUnit();
                    // Double.MAX_VALUE for both coordinates tells createAccuRequest to leave out
                    // the location entries, so the city id or name alone picks the place.
                    final Task task = this.createAccuRequest(context, false, RequestType.FORECAST_12_HOUR, cityName, cityId, Double.MAX_VALUE, Double.MAX_VALUE, units);
                    if (task != null) {
                        final Task chained = task.continueWithTask(new LocationContinuation(0, cityId, preferenceStore, this, cityName));
                        try {
                            Tasks.await(chained, 30L, TimeUnit.SECONDS);
                            this.onComplete(chained);
                        }
                        catch (Exception e) {
                            final Task retry = this.createAccuRequest(context, true, RequestType.FORECAST_12_HOUR, cityName, cityId, Double.MAX_VALUE, Double.MAX_VALUE, units);
                            if (retry != null) {
                                final Task retryChained = retry.continueWithTask(new LocationContinuation(1, cityId, preferenceStore, this, cityName));
                                try {
                                    Tasks.await(retryChained, 30L, TimeUnit.SECONDS);
                                    this.onComplete(retryChained);
                                }
                                catch (Exception e1) {
                                    ServiceLocator.getAppComponent().logError("WeatherAccu.updateWeatherFromServerByCityId()", e1);
                                    this.onComplete(null);
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final long cityId = preferenceStore.getWeatherCityId();
                final String cityName;
                if (cityId == 0L) {
                    cityName = preferenceStore.getWeatherCityName();
                }
                else {
                    cityName = null;
                }
                if (cityId != 0L || cityName != null) {
                    final Units units = preferenceStore.getWeatherUnit();
                    // Same no-coordinates value, here for createOwmRequest, starting from the
                    // CURRENT endpoint.
                    final Task task = this.createOwmRequest(context, false, WeatherEndpoint.CURRENT, cityName, cityId, Double.MAX_VALUE, Double.MAX_VALUE, units);
                    if (task != null) {
                        final Task chained = task.continueWithTask(new ForecastTimeContinuation(0, cityId, preferenceStore, this, cityName))
                                .continueWithTask(new ForecastTimeContinuation(1, cityId, preferenceStore, this, cityName));
                        try {
                            Tasks.await(chained, 30L, TimeUnit.SECONDS);
                            this.onComplete(chained);
                        }
                        catch (Exception e) {
                            final Task retry = this.createOwmRequest(context, true, WeatherEndpoint.CURRENT, cityName, cityId, Double.MAX_VALUE, Double.MAX_VALUE, units);
                            if (retry != null) {
                                final Task retryChained = retry.continueWithTask(new ForecastTimeContinuation(2, cityId, preferenceStore, this, cityName))
                                        .continueWithTask(new ForecastTimeContinuation(3, cityId, preferenceStore, this, cityName));
                                try {
                                    Tasks.await(retryChained, 30L, TimeUnit.SECONDS);
                                    this.onComplete(retryChained);
                                }
                                catch (Exception e1) {
                                    ServiceLocator.getAppComponent().logError("WeatherOpenWeatherMap.updateWeatherFromServerByCityId()", e1);
                                    this.onComplete(null);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * CloudCover is read with optInt, so a missing value stores 0. The 5-day kind reads it from
     * the Day half and throws when Day is missing. Other kinds store 0.
     */
    public void parseCloudCover(final JSONObject jsonObject, final WeatherEntry weatherEntry) throws JSONException {
        int optInt;
        switch ((RequestType)this.target) {
            case CURRENT:
            case FORECAST_12_HOUR: {
                optInt = jsonObject.optInt("CloudCover");
                break;
            }
            case FORECAST_5_DAY: {
                optInt = jsonObject.getJSONObject("Day").optInt("CloudCover");
                break;
            }
            default: {
                optInt = 0;
                break;
            }
        }
        weatherEntry.cloudsAll = optInt;
    }

    /**
     * Sets target up front and leaves notifyBand false. onResponse relies on this when providerId
     * is 8 and target must already be the fragment.
     */
    public WeatherUpdater(final Object target, final int n) {
        this.providerId = n;
        this.target = target;
    }

    /**
     * Sets notifyBand to true in every case.
     */
    public WeatherUpdater(final Object target, final int n, final boolean flag) {
        this.providerId = n;
        this.notifyBand = true;
        this.target = target;
    }

    /**
     * Sets all three fields from its arguments.
     */
    public WeatherUpdater(final Object target, final boolean notifyBand, final int n) {
        this.providerId = n;
        this.target = target;
        this.notifyBand = notifyBand;
    }

    /**
     * Leaves target null, so one of the create methods must run before any parse helper.
     */
    public WeatherUpdater(final boolean notifyBand, final int n) {
        this.providerId = n;
        this.notifyBand = notifyBand;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast never fails
        // at run time and the original exception, checked or not, reaches the caller unchanged.
        throw (T)thrown;
    }
}

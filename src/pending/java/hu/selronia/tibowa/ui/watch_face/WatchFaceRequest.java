package hu.selronia.tibowa.ui.watch_face;

import com.android.volley.VolleyError;

import app.ads.AdFragment;

import request.WeatherRequest;
import weather.WeatherUpdater;
import weather.WeatherData;
import response.WeatherResult;
import weather.WeatherResponse;

import java.util.concurrent.TimeUnit;

public final class WatchFaceRequest extends WeatherRequest {
    public final WatchFaceSelectFragment prefs;

    public WatchFaceRequest(WatchFaceSelectFragment watchFaceSelectFragment, String url, WeatherUpdater weatherUpdater, WatchFaceResponseHandler watchFaceResponseHandler) {
        super(url, weatherUpdater, watchFaceResponseHandler);
        this.prefs = watchFaceSelectFragment;
    }

    @Override
    public final WeatherData getData() {
        return this.data;
    }

    @Override
    public final String getUrl() {
        return super.getUrl();
    }

    @Override
    public final WeatherResult parseResponse(WeatherResponse weatherResponse) {
        WeatherResult result = super.parseResponse(weatherResponse);
        if (((VolleyError) result.error) == null) {
            WeatherData weatherData = (WeatherData) result.data;
            if (weatherData != null) {
                AdFragment adFragment = this.prefs;
                if (adFragment.getPreferences() != null) {
                    long timestamp = weatherData.timestamp;
                    // cached index stays valid for six hours
                    long expiry = TimeUnit.HOURS.toMillis(6L) + timestamp;
                    weatherData.updatedAt = expiry;
                    weatherData.expiresAt = expiry;
                    adFragment.getPreferences().edit().putLong("pref_key_watch_face_index_last_time", weatherData.timestamp).apply();
                }
            }
        }
        return result;
    }

    @Override
    public final void setData(WeatherData weatherData) {
        this.data = weatherData;
    }
}

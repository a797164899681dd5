/*
 * A JSON request for the watch-face index. After a successful parse it rewrites the cache entry so
 * it expires six hours after the server's date, and it records that date in the fragment's
 * preferences. getData and setData only pass the request's cache entry through, so a caller can
 * read or replace it.
 */
package hu.selronia.tibowa.ui.watch_face;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.ads.AdFragment;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

public final class WatchFaceRequest extends JsonObjectRequest {
    public final WatchFaceListFragment prefs;

    public WatchFaceRequest(WatchFaceListFragment watchFaceSelectFragment, int method, String url, JSONObject body,
                            Response.Listener listener, WatchFaceResponseHandler watchFaceResponseHandler) {
        super(method, url, body, listener, watchFaceResponseHandler);
        this.prefs = watchFaceSelectFragment;
    }

    public final Cache.Entry getData() {
        return getCacheEntry();
    }

    @Override
    public final String getUrl() {
        return super.getUrl();
    }

    @Override
    public final Response<JSONObject> parseNetworkResponse(NetworkResponse weatherResponse) {
        Response<JSONObject> result = super.parseNetworkResponse(weatherResponse);
        // Failed responses and responses without a cache entry are returned unchanged.
        if (result.error == null) {
            Cache.Entry weatherData = result.cacheEntry;
            if (weatherData != null) {
                AdFragment adFragment = this.prefs;
                // With no preferences, the TTLs computed by Volley are left untouched and no
                // timestamp is stored.
                if (adFragment.getPreferences() != null) {
                    long timestamp = weatherData.serverDate;
                    // Example: a serverDate of 1,000,000 ms gives 1,000,000 + 21,600,000 =
                    // 22,600,000. Both the soft and the hard TTL are set to this value, so the
                    // cached copy counts as fresh until then and as expired afterwards.
                    long expiry = TimeUnit.HOURS.toMillis(6L) + timestamp;
                    weatherData.softTtl = expiry;
                    weatherData.ttl = expiry;
                    adFragment.getPreferences().edit().putLong("pref_key_watch_face_index_last_time", weatherData.serverDate).apply();
                }
            }
        }
        return result;
    }

    public final void setData(Cache.Entry weatherData) {
        setCacheEntry(weatherData);
    }
}

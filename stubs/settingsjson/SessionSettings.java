package settingsjson;

import org.json.JSONObject;

import settings.CachedSettings;

/**
 * Stand-in for Firebase Crashlytics' settings JSON parser (the service is not served here): reads
 * the expiry time only.
 */
public class SessionSettings {
    public CachedSettings parseSettings(JSONObject json) {
        CachedSettings settings = new CachedSettings();
        // A missing expires_at gives 0 in this stub, whereas Crashlytics' parser then takes the
        // current time plus the cache duration.
        settings.expiresAtMillis = json.optLong("expires_at");
        return settings;
    }
}

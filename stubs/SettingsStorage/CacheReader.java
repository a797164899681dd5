package SettingsStorage;

import org.json.JSONObject;

/**
 * Stand-in for Firebase Crashlytics' settings file reader (the service is not served here):
 * nothing is cached on this machine.
 */
public class CacheReader {
    public JSONObject readCachedJson() {
        return null;
    }
}

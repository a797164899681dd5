// Stand-in for Firebase Remote Config's client (the service is not served here): its stored fetch
// settings, and its values, of which none is fetched, so every key answers its default.
package app.weather;

import app.config.ConfigPreferences;

/**
 * The remote config's values (the weather limits and the like) and its stored fetch settings.
 */
public class WeatherCache {
    public ConfigPreferences configPreferences = new ConfigPreferences();

    public boolean contains(String key) {
        return false;
    }

    public String getString(String key) {
        return "";
    }

    public String getValue(String key) {
        return getString(key);
    }

    public long getLong(String key) {
        return 0L;
    }
}

// Stand-in for Firebase Crashlytics' settings JSON transform (the service is not served here).
package config;

import org.json.JSONObject;

import settings.CachedSettings;
import timing.TimeSource;

/**
 * Builds the settings from their JSON.
 */
public interface ConfigParser {
    CachedSettings parse(TimeSource timeSource, JSONObject json);
}

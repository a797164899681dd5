// Stand-in for Firebase Remote Config's config container (the service is not served here).
package app.config;

import org.json.JSONObject;

/**
 * One fetched config, as JSON.
 */
public class ConfigSnapshot {
    public JSONObject json;
}

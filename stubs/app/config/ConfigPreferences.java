// Stand-in for Firebase Remote Config's metadata preferences (the service is not served here).
package app.config;

import android.content.SharedPreferences;

/**
 * The stored fetch settings, guarded by lock.
 */
public class ConfigPreferences {
    public final Object lock = new Object();
    public SharedPreferences preferences;
}

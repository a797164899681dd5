// Stand-in for Firebase Remote Config's config file storage (the service is not served here).
package app.config;

import android.content.Context;

/**
 * The file a config snapshot is written to.
 */
public class ConfigFileStore {
    public Context context;
    public String fileName;
}

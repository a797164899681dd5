// Stand-in for Firebase Remote Config's config cache client (the service is not served here).
package app.config;

/**
 * The cache in front of a config file.
 */
public class ConfigCache {
    public ConfigFileStore fileStore;
}

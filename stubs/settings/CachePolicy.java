package settings;

/**
 * Stand-in for Firebase Crashlytics' settings cache policy (the service is not served here).
 */
public enum CachePolicy {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION
}

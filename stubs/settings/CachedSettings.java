package settings;

/**
 * Stand-in for Firebase Crashlytics' cached settings (the service is not served here): only the
 * expiry time that NotificationDao.getCachedSettings reads.
 */
public class CachedSettings {
    public long expiresAtMillis;
}

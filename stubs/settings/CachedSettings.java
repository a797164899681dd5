package settings;

import session.SessionLimits;
import weather.FeatureFlags;

/**
 * Stand-in for Firebase Crashlytics' cached settings (the service is not served here): the expiry
 * time that NotificationDao.getCachedSettings reads, and the defaults the settings parser builds
 * (session limits, feature flags, on-demand upload rate and backoff).
 */
public class CachedSettings {
    public long expiresAtMillis;
    public SessionLimits sessionLimits;
    public FeatureFlags featureFlags;
    public double onDemandUploadRatePerMinute;
    public double onDemandBackoffBase;
    public int onDemandBackoffStepDurationSeconds;

    public CachedSettings() {
    }

    public CachedSettings(long expiresAtMillis, SessionLimits sessionLimits, FeatureFlags featureFlags,
            double onDemandUploadRatePerMinute, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionLimits = sessionLimits;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}

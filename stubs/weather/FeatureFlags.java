// Stand-in for Firebase Crashlytics' feature flags settings (the service is not served here).
package weather;

/**
 * Whether crash reports, ANRs and build ids are collected.
 */
public class FeatureFlags {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}

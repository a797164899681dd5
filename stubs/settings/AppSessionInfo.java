package settings;

/**
 * Stand-in for Firebase Crashlytics' settings request (the service is not served here): the app
 * and device values the settings call sends.
 */
public class AppSessionInfo {
    public String googleAppId;
    public String deviceModel;
    public String osBuildVersion;
    public String osDisplayVersion;
    public Object installIdProvider;
    public String buildVersion;
    public String displayVersion;
    public int source;
    public String instanceId;
}

// Stand-in for Firebase Remote Config's settings (the service is not served here).
package app.fetch;

/**
 * The fetch timeout and the minimum interval between fetches, in seconds.
 */
public class FetchSettings {
    public long fetchTimeoutSeconds;
    public long minimumFetchIntervalSeconds;
}

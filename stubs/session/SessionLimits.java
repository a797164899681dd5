// Stand-in for Firebase Crashlytics' session settings (the service is not served here).
package session;

/**
 * How many custom exception events one session keeps.
 */
public class SessionLimits {
    public final int maxCustomExceptionEvents;

    public SessionLimits(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}

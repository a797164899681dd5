package ViewBindingCallback;

/**
 * Stand-in for Firebase Crashlytics' clock (the service is not served here); callers read the
 * system time themselves.
 */
public class Clock {
}

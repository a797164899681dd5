package ViewBindingCallback;

/**
 * Stand-in for Firebase Crashlytics' HTTP request factory (the service is not served here): the
 * settings call only holds it.
 */
public class RequestFactory {
}

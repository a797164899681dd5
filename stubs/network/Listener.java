package network;

import java.util.HashMap;

/**
 * Stand-in for Firebase Crashlytics' HTTP GET request (the service is not served here): only the
 * header map the settings call fills.
 */
public class Listener {
    public final Object headers = new HashMap();
}

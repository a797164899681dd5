// Stand-in for Firebase App Check's network client (the service is not served here).
package app.globals;

import com.google.firebase.FirebaseException;

import java.net.URL;

import app.retry.RetryTimer;

/**
 * The App Check server client: no server is served here, so every request fails.
 */
public class ComponentContainer {
    public Object projectId;
    public Object appId;
    public Object apiKey;

    public Object exchangeToken(byte[] request, int tokenType, RetryTimer retryTimer) throws FirebaseException {
        throw new FirebaseException("App Check is not served here.");
    }

    public String postRequest(URL url, byte[] request, RetryTimer retryTimer, boolean authenticate) throws FirebaseException {
        throw new FirebaseException("App Check is not served here.");
    }
}

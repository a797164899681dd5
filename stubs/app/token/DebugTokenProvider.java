// Stand-in for Firebase App Check's debug provider (the service is not served here).
package app.token;

import app.globals.ComponentContainer;
import app.retry.RetryTimer;

/**
 * The provider's server client and retry timer.
 */
public class DebugTokenProvider {
    public ComponentContainer client;
    public RetryTimer retryTimer;
}

// Stand-in for Firebase App Check's Play Integrity provider (the service is not served here).
package app.integrity;

import app.globals.ComponentContainer;
import app.retry.RetryTimer;

/**
 * The provider's server client and retry timer.
 */
public class IntegrityTokenProvider {
    public ComponentContainer client;
    public RetryTimer retryTimer;
}

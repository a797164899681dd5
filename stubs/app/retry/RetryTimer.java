// Stand-in for Firebase App Check's retry manager (the service is not served here).
package app.retry;

/**
 * When the next token request may be made.
 */
public class RetryTimer {
    public long nextAttemptMillis;
    public Object clock;
}

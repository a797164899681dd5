// Stand-in for Firebase App Check's clock (the service is not served here).
package app.heartbeat;

/**
 * The clock the retry timer reads.
 */
public class AudioSettings {
}

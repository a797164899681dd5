// Stand-in for Firebase App Check's Play Integrity challenge (the service is not served here).
package app.integrity;

/**
 * The server's challenge.
 */
public class ChallengeResponse {
    public String challenge;
}

// Stand-in for Firebase App Check's token request (the service is not served here).
package app.token;

/**
 * The token sent to the server.
 */
public class TokenHolder {
    public String token;
}

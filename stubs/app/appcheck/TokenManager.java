// Stand-in for Firebase App Check (firebase-appcheck is not served here): the token storage and
// the token last read from it.
package app.appcheck;

public class TokenManager {
    public final TokenStorage tokenStorage;
    public StoredToken cachedToken;

    public TokenManager(TokenStorage tokenStorage) {
        this.tokenStorage = tokenStorage;
    }
}

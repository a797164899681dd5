// Stand-in for Firebase App Check (firebase-appcheck is not served here): the kinds of stored
// token.
package app.appcheck;

public enum TokenType {
    DEFAULT_APP_CHECK_TOKEN,
    UNKNOWN_APP_CHECK_TOKEN
}

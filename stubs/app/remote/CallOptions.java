// Stand-in for firebase-functions' HttpsCallOptions (not served here): the options of one
// callable request; the app sets none.
package app.remote;

public class CallOptions {
}

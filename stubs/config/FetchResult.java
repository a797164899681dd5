// Stand-in for firebase-config's fetched config container (Remote Config is not served here):
// the value the app's fetch listeners are handed. Nothing is fetched here.
package config;

public class FetchResult {
}

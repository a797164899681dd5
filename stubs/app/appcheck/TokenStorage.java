// Stand-in for Firebase App Check (firebase-appcheck is not served here): where tokens are
// stored: the app's shared preferences, opened on first use.
package app.appcheck;

import android.content.Context;
import android.content.SharedPreferences;

import sources.ValueSource;

public class TokenStorage {
    public static final Logger logger = new Logger("FirebaseAppCheck");

    public final ValueSource preferences;

    public TokenStorage(Context context, String persistenceKey) {
        SharedPreferences[] opened = new SharedPreferences[1];
        this.preferences = () -> {
            if (opened[0] == null) {
                opened[0] = context.getSharedPreferences(
                        "com.google.firebase.appcheck.store." + persistenceKey, 0);
            }
            return opened[0];
        };
    }

    /** The log tag the App Check classes write under. */
    public static final class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }
    }
}

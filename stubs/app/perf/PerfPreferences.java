// Stand-in for Firebase Performance (firebase-perf is not served here): the preferences its
// settings are cached in, opened on first use.
package app.perf;

import android.content.SharedPreferences;

public class PerfPreferences {
    public SharedPreferences preferences;
}

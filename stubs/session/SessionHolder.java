// Stand-in for the Firebase app instance (Firebase is not served here): its name and context;
// ensureActive() is the check that the app was not deleted, which this stand-in never is.
package session;

import android.content.Context;

public class SessionHolder {
    public final String name;
    public final Context context;

    public SessionHolder(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public void ensureActive() {
    }
}

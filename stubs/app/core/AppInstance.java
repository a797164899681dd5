// Stand-in for Firebase (firebase-common is not served here): the app instance App Check's debug
// provider reads its persistence key and context from.
package app.core;

import android.content.Context;

public class AppInstance {
    private final Context applicationContext;
    private final String persistenceKey;

    public AppInstance(Context applicationContext, String persistenceKey) {
        this.applicationContext = applicationContext;
        this.persistenceKey = persistenceKey;
    }

    /** The instance is never deleted here. */
    public void checkNotDeleted() {
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

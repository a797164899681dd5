package app.watch;

import hu.selronia.tibowa.db.PreferenceDatabase;

/**
 * Process-level helpers run when stored state changes under the running app.
 */
public final class ExitHelper {

    /**
     * Called after preference rows were written or deleted: refreshes the preference database's
     * invalidation tracker so that observers of the table see the new values.
     */
    public static void invalidate(String... keys) {
        PreferenceDatabase database = PreferenceDatabase.INSTANCE;
        if (database != null) {
            database.getInvalidationTracker().refreshVersionsAsync();
        }
    }
}

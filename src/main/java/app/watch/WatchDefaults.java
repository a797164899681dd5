/*
 * Reads one boolean preference on every call, with no caching, so a changed value shows up on the
 * next call.
 */
package app.watch;

import app.AppHolder;

/**
 * The watch features that are switched on by a stored flag; DefaultsHolder keeps one instance.
 */
public class WatchDefaults {

    /**
     * The stored flag under the key, or the default when none is stored.
     */
    public static boolean isEnabled(String key, boolean defaultValue) {
        // The cast requires the holder's component to be an AppComponent; any other type throws
        // ClassCastException.
        return ((AppComponent) AppHolder.getAppComponent()).getPreferenceStore().getBoolean(key, defaultValue);
    }
}

/*
 * Placed in the library package so the package-private rebuild call is reachable. The adapter is
 * forwarded without checks, so a null adapter throws NullPointerException.
 */
package androidx.preference;

/**
 * The app's reach into PreferenceGroupAdapter's package-private updatePreferences, as its sync
 * runnable uses it.
 */
public final class PreferenceGroupAdapterAccess {

    private PreferenceGroupAdapterAccess() {
    }

    public static void updatePreferences(PreferenceGroupAdapter adapter) {
        adapter.updatePreferences();
    }
}

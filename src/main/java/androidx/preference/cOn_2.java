/*
 * Routes every fragment-start request to one method and reports it handled, so the preference
 * fragment performs no transaction of its own. The caller argument is dropped.
 */
package androidx.preference;

/**
 * PreferenceFragmentCompat.OnPreferenceStartFragmentCallback under its minified name: a
 * preference that names a fragment is opened by navigateToPreference.
 */
public interface cOn_2 extends PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    void navigateToPreference(Preference preference);

    @Override
    default boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        navigateToPreference(pref);
        return true;
    }
}

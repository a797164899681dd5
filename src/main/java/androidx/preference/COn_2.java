/*
 * Lets an implementer handle nested screens with one method. Every request is passed on and
 * reported as handled, so the fragment's own default navigation is skipped.
 */
package androidx.preference;

/**
 * PreferenceFragmentCompat.OnPreferenceStartScreenCallback under its minified name: a nested
 * screen the user taps is opened by navigateToScreen.
 */
public interface COn_2 extends PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    void navigateToScreen(PreferenceScreen screen);

    @Override
    default boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        navigateToScreen(pref);
        return true;
    }
}

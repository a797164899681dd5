/*
 * Makes PreferenceFragmentCompat's hooks final and routes each one to an overridable method:
 * onCreatePreferences to protected_, getCallbackFragment to interface_ and onNavigateToScreen to
 * transient_. Subclasses override those instead.
 */
package androidx.preference;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * PreferenceFragmentCompat under the app's minified names: protected_ builds the screen for a root
 * key (onCreatePreferences), volatile_ finds a preference by key, interface_ names the callback
 * fragment and transient_ opens a nested screen.
 */
public abstract class coN_2 extends PreferenceFragmentCompat {

    public abstract void protected_(String rootKey);

    public Preference volatile_(CharSequence key) {
        return findPreference(key);
    }

    public Fragment interface_() {
        // When this is null, PreferenceFragmentCompat looks to its context and activity for the
        // start callbacks instead.
        return null;
    }

    public void transient_(PreferenceScreen preferenceScreen) {
        // Calls the library's navigation through super. The final override below calls this
        // method, so going through it instead would recurse.
        super.onNavigateToScreen(preferenceScreen);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        protected_(rootKey);
    }

    @Override
    public final Fragment getCallbackFragment() {
        return interface_();
    }

    @Override
    public final void onNavigateToScreen(PreferenceScreen preferenceScreen) {
        transient_(preferenceScreen);
    }
}

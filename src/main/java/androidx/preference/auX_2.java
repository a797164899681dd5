package androidx.preference;

import java.io.Serializable;

/**
 * Preference.OnPreferenceChangeListener under its minified name: final_ is onPreferenceChange
 * (preference values are serializable: strings, booleans, numbers, string sets).
 */
public interface auX_2 extends Preference.OnPreferenceChangeListener {

    boolean final_(Preference preference, Serializable newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        return final_(preference, (Serializable) newValue);
    }
}

package androidx.preference;

/**
 * Preference.OnPreferenceClickListener under its minified name: public_ is onPreferenceClick.
 */
public interface AUx_2 extends Preference.OnPreferenceClickListener {

    boolean public_(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return public_(preference);
    }
}

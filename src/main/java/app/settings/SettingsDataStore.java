/*
 * Forwards every typed read and write from the preference screens to the app component's
 * PreferenceStore. The store is looked up again on each call. Defaults pass straight through, so a
 * missing key yields whatever default the screen supplies. Types not overridden here, such as
 * floats and string sets, keep PreferenceDataStore's own behaviour.
 */
package app.settings;

import androidx.preference.PreferenceDataStore;

import app.di.ServiceLocator;
import app.watch.PreferenceStore;

/**
 * Keeps the settings screens' values in the app's PreferenceStore, where the rest of the app reads
 * them.
 */
public final class SettingsDataStore extends PreferenceDataStore {

    private static PreferenceStore store() {
        return ServiceLocator.getAppComponent().getPreferenceStore();
    }

    @Override
    public void putString(String key, String value) {
        store().putString(key, value);
    }

    @Override
    public String getString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        store().putInt(key, value);
    }

    @Override
    public int getInt(String key, int defValue) {
        return store().getInt(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        store().putLong(key, value);
    }

    @Override
    public long getLong(String key, long defValue) {
        return store().getLong(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }
}

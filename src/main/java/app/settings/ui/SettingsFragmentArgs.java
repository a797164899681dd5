/*
 * Reads a settings screen's arguments from a Bundle into a map and exposes them through getters.
 * fromBundle always stores both keys, with a default label and a null key when they are missing.
 * equals, hashCode and toString all read through the same getters.
 */
package app.settings.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class SettingsFragmentArgs {

    public final HashMap values = new HashMap();

    @NonNull
    public static SettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SettingsFragmentArgs __result = new SettingsFragmentArgs();
        // The Bundle's class loader is set before any read, so unparcelling uses this app's class
        // loader.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            int label;
            label = bundle.getInt("label");
            __result.values.put("label", label);
        } else {
            __result.values.put("label", 2132017625);
        }
        if (bundle.containsKey("pref_screen_key")) {
            String prefScreenKey;
            prefScreenKey = bundle.getString("pref_screen_key");
            __result.values.put("pref_screen_key", prefScreenKey);
        } else {
            // A missing key is stored as an explicit null. containsKey is therefore true for every
            // instance from fromBundle, and equals ends up comparing only the values.
            __result.values.put("pref_screen_key", null);
        }
        return __result;
    }

    public int getLabel() {
        // This needs a "label" entry: on an instance not filled by fromBundle, the unboxing throws
        // NullPointerException.
        return (int) values.get("label");
    }

    @Nullable
    public String getPrefScreenKey() {
        return (String) values.get("pref_screen_key");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
          return true;
        }
        if (object == null || getClass() != object.getClass()) {
          return false;
        }
        SettingsFragmentArgs that = (SettingsFragmentArgs) object;
        if (values.containsKey("label") != that.values.containsKey("label")) {
          return false;
        }
        if (getLabel() != that.getLabel()) {
          return false;
        }
        if (values.containsKey("pref_screen_key") != that.values.containsKey("pref_screen_key")) {
          return false;
        }
        if (getPrefScreenKey() != null ? !getPrefScreenKey().equals(that.getPrefScreenKey()) : that.getPrefScreenKey() != null) {
          return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For label L and key hash h the result is 31*(31+L)+h, and a null key adds 0. For
        // example, L = 5 with no key gives 31*36 = 1116.
        result = 31 * result + getLabel();
        result = 31 * result + (getPrefScreenKey() != null ? getPrefScreenKey().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsFragmentArgs{"
            + "label=" + getLabel()
            + ", prefScreenKey=" + getPrefScreenKey()
            + "}";
    }
}

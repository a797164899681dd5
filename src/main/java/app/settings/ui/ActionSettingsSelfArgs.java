/*
 * Carries the arguments of one navigation action: a required preference screen key and a label
 * that falls back to a fixed default. The constructor stores the key in the values map.
 * getArguments turns the map into the Bundle the Navigation library hands to the destination, and
 * getActionId names the action. equals, hashCode and toString all read that map through the
 * getters.
 */
package app.settings.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionSettingsSelfArgs implements NavDirections {

    /**
     * Argument values keyed by their Bundle names. The constructor puts only "pref_screen_key", so
     * "label" is present only if other code puts it into this public map.
     */
    public final HashMap values = new HashMap();

    public ActionSettingsSelfArgs(@NonNull String prefScreenKey) {
        // Rejecting null here means every instance built through this constructor holds a non-null
        // key under "pref_screen_key".
        if (prefScreenKey == null) {
            throw new IllegalArgumentException("Argument \"pref_screen_key\" is marked as non-null but was passed a null value.");
        }
        this.values.put("pref_screen_key", prefScreenKey);
    }

    @SuppressWarnings("unchecked")
    public String getPrefScreenKey() {
        return (String) this.values.get("pref_screen_key");
    }

    @SuppressWarnings("unchecked")
    public int getLabel() {
        // This class never puts "label" into values, so fall back to the same default as
        // getArguments.
        if (!this.values.containsKey("label")) {
            return 2132017625;
        }
        // The cast unboxes an Integer, so a value of any other type under "label" throws
        // ClassCastException.
        return (int) this.values.get("label");
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Only the two known keys are copied, so other map entries never reach the destination.
        // The label is always written, with the default when absent, so the receiver always finds
        // it.
        if (this.values.containsKey("pref_screen_key")) {
            String prefScreenKey = (String) this.values.get("pref_screen_key");
            __result.putString("pref_screen_key", prefScreenKey);
        }
        if (this.values.containsKey("label")) {
            int label = (int) this.values.get("label");
            __result.putInt("label", label);
        } else {
            __result.putInt("label", 2132017625);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return 2131361913;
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
        ActionSettingsSelfArgs that = (ActionSettingsSelfArgs) object;
        // Instances match only when both hold or both lack each key and the values then agree; a
        // null key equals only a null key.
        if (this.values.containsKey("pref_screen_key") != that.values.containsKey("pref_screen_key")) {
          return false;
        }
        if (getPrefScreenKey() != null ? !getPrefScreenKey().equals(that.getPrefScreenKey()) : that.getPrefScreenKey() != null) {
          return false;
        }
        if (this.values.containsKey("label") != that.values.containsKey("label")) {
          return false;
        }
        // Reached only when neither side holds "label", so getLabel() returns the default on both
        // sides here.
        if (getLabel() != that.getLabel()) {
          return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For key hash h, label L and action id A the result is 31*(31*(31+h)+L)+A, in int
        // arithmetic that wraps on overflow.
        result = 31 * result + (getPrefScreenKey() != null ? getPrefScreenKey().hashCode() : 0);
        // Uses the default label while "label" is absent, as toString does.
        result = 31 * result + getLabel();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigationFragmentSettingsSelf(actionId=" + getActionId() + "){"
            + "prefScreenKey=" + getPrefScreenKey()
            + ", label=" + getLabel()
            + "}";
    }
}

/*
 * Navigation action from the main screen to device settings, carrying one optional int argument,
 * "label", which falls back to R.string.band_setting_device when the map has no entry for it.
 * getArguments, getLabel, equals, hashCode and toString all read the public arguments map.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class MainToDeviceSettingsAction implements NavDirections {
    /**
     * The value stored under "label" must be an Integer; any other type throws ClassCastException
     * in getArguments and getLabel.
     */
    public final HashMap arguments = new HashMap<>();

    @Override
    public final int getActionId() {
        return R.id.action_navigation_fragment_main_to_navigation_fragment_device_settings;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("label")) {
            bundle.putInt("label", ((Integer) this.arguments.get("label")).intValue());
        } else {
            bundle.putInt("label", R.string.band_setting_device);
        }
        return bundle;
    }

    /**
     * Falls back to the same default as getArguments when "label" was never set; equals, hashCode
     * and toString call it.
     */
    public final int getLabel() {
        if (!this.arguments.containsKey("label")) {
            return R.string.band_setting_device;
        }
        return ((Integer) this.arguments.get("label")).intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two actions are equal only if both have or both lack an explicit label and the labels
        // match, so an explicit label equal to the default does not equal an action with no label.
        if (!(obj == null || getClass() != obj.getClass())) {
            MainToDeviceSettingsAction mainToDeviceSettingsAction = (MainToDeviceSettingsAction) obj;
            return this.arguments.containsKey("label") == mainToDeviceSettingsAction.arguments.containsKey("label") && getLabel() == mainToDeviceSettingsAction.getLabel();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Built only from getLabel and the action id, so any two equal actions give the same hash.
        return ((getLabel() + 31) * 31) + getActionId();
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentMainToNavigationFragmentDeviceSettings(actionId=" + getActionId() + "){label=" + getLabel() + "}";
    }
}

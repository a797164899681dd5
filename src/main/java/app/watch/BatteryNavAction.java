/*
 * Navigation directions carrying one optional integer argument, "label": getArguments and getLabel
 * both read it from the arguments map and fall back to the same fixed resource id, while
 * getActionId always returns one constant id. equals, hashCode and toString are built on getLabel.
 */
package app.watch;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class BatteryNavAction implements NavDirections {
    /**
     * Callers put the label here directly; a value under "label" must be an Integer, or the casts
     * in getArguments and getLabel throw ClassCastException.
     */
    public final HashMap arguments;

    public BatteryNavAction() {
        this.arguments = new HashMap();
    }

    @Override 
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("label")) {
            bundle.putInt("label", ((Integer) hashMap.get("label")).intValue());
        } else {
            bundle.putInt("label", 2132017331);
        }
        return bundle;
    }

    @Override 
    public final int getActionId() {
        return 2131361878;
    }

    public final int getLabel() {
        // Falls back to the same default resource id as getArguments when no label was put in the map.
        if (!this.arguments.containsKey("label")) {
            return 2132017331;
        }
        return ((Integer) this.arguments.get("label")).intValue();
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && BatteryNavAction.class == obj.getClass()) {
            BatteryNavAction actionGlobalNavigationFragmentMain = (BatteryNavAction) obj;
            // Presence must match too: an instance holding the default id explicitly is unequal to
            // one holding no label, though both return the same getLabel.
            return this.arguments.containsKey("label") == actionGlobalNavigationFragmentMain.arguments.containsKey("label") && getLabel() == actionGlobalNavigationFragmentMain.getLabel();
        }
        return false;
    }

    @Override 
    public final int hashCode() {
        return ((getLabel() + 31) * 31) + 2131361878;
    }

    @Override 
    public final String toString() {
        return "ActionGlobalNavigationFragmentMain(actionId=2131361878){label=" + getLabel() + "}";
    }
}

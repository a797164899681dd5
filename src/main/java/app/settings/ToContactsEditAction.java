/*
 * Navigation directions for the call-to-contacts-edit action with one optional int argument,
 * label. getArguments and getLabel fall back to the same default resource when label is absent,
 * and equals, hashCode and toString are built from the label and the action id.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class ToContactsEditAction implements NavDirections {
    /**
     * Raw map filled by callers under "label"; a null value makes the int casts throw
     * NullPointerException, and a non-Integer throws ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("label")) {
            int label = (int) arguments.get("label");
            __result.putInt("label", label);
        } else {
            __result.putInt("label", 2132017374);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigation_fragment_call_to_contacts_edit;
    }

    @SuppressWarnings("unchecked")
    public int getLabel() {
        if (!arguments.containsKey("label")) {
            return 2132017374;
        }
        return (int) arguments.get("label");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToContactsEditAction that = (ToContactsEditAction) object;
        // Example: one side with an explicit label equal to the default and the other with none
        // are unequal here, although both getLabel calls return the same number.
        if (arguments.containsKey("label") != that.arguments.containsKey("label")) {
            return false;
        }
        // Reached only when both sides agree on whether "label" is present; getLabel then gives
        // the default if it is absent on both.
        if (getLabel() != that.getLabel()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // hashCode and toString also call getLabel, so they use the default when no label was set.
        result = 31 * result + getLabel();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigationFragmentCallToContactsEdit(actionId=" + getActionId() + "){"
                + "label=" + getLabel()
                + "}";
    }
}

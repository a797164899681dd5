/*
 * Navigation action carrying one optional long argument, alarmEntityId, kept in a HashMap.
 * getArguments copies it into a Bundle and writes -1 when the map has no entry. equals, hashCode
 * and toString all read the value through getAlarmEntityId.
 */
package app.alarm;

import app.util.HashCodes;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionAlarmToAlarmEdit implements NavDirections {
    /**
     * Keyed by argument name; the constructor leaves it empty, so the argument is present only
     * after a caller puts it.
     */
    public final HashMap arguments;

    public ActionAlarmToAlarmEdit() {
        this.arguments = new HashMap();
    }

    @Override
    public final Bundle getArguments() {
        final Bundle bundle = new Bundle();
        if (this.arguments.containsKey("alarmEntityId")) {
            bundle.putLong("alarmEntityId", (long) this.arguments.get("alarmEntityId"));
        } else {
            bundle.putLong("alarmEntityId", -1L);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361893;
    }

    public final long getAlarmEntityId() {
        return (long) this.arguments.get("alarmEntityId");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && ActionAlarmToAlarmEdit.class == object.getClass()) {
            final ActionAlarmToAlarmEdit actionNavigationFragmentAlarmToAlarmEditFragment = (ActionAlarmToAlarmEdit) object;
            // Compares whether each side holds the key first, then compares the two long values.
            return this.arguments.containsKey("alarmEntityId") == actionNavigationFragmentAlarmToAlarmEditFragment.arguments.containsKey("alarmEntityId") && this.getAlarmEntityId() == actionNavigationFragmentAlarmToAlarmEditFragment.getAlarmEntityId();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The long id is folded into an int by XOR of its high and low 32 bits (id 5 gives 5 ^ 0 =
        // 5), then mixed with the same action id constant that getActionId returns.
        return HashCodes.combine(31, (int) (this.getAlarmEntityId() ^ this.getAlarmEntityId() >>> 32), 31, 2131361893);
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentAlarmToAlarmEditFragment(actionId=2131361893){alarmEntityId=" + this.getAlarmEntityId() + "}";
    }
}

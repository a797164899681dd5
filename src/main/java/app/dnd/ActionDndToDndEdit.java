/*
 * Describes one navigation action from the DND list to its editor, carrying a single long
 * argument, dndEntityId. Callers put the id into values before navigating; getArguments turns it
 * into a Bundle, which DndFragmentArgs.fromBundle reads back on the other side, and equals,
 * hashCode and toString all read the same map entry.
 */
package app.dnd;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.util.HashCodes;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class ActionDndToDndEdit implements NavDirections {
    /**
     * Keyed by argument name; only dndEntityId is read, and it must hold a Long for the casts
     * below.
     */
    public final HashMap values = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (values.containsKey("dndEntityId")) {
            result.putLong("dndEntityId", (long) values.get("dndEntityId"));
        } else {
            // When no id was put, -1 is sent, which DndEditViewModel treats as a new entry.
            result.putLong("dndEntityId", -1L);
        }
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_fragment_dnd_to_fragment_dnd_edit;
    }

    public final long getDndEntityId() {
        return (long) values.get("dndEntityId");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;
        ActionDndToDndEdit that = (ActionDndToDndEdit) object;
        if (values.containsKey("dndEntityId") != that.values.containsKey("dndEntityId"))
            return false;
        return getDndEntityId() == that.getDndEntityId();
    }

    @Override
    public final int hashCode() {
        return HashCodes.combine(31, (int) (getDndEntityId() ^ getDndEntityId() >>> 32), 31,
                R.id.action_fragment_dnd_to_fragment_dnd_edit);
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentDndToDndEditFragment(actionId=2131361901){dndEntityId=" + getDndEntityId() + "}";
    }
}

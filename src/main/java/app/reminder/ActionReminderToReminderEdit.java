/*
 * Carries one navigation request from the reminder list to the reminder edit screen. A caller puts
 * a reminder id under the key reminderEntityId in arguments, and getArguments copies it into the
 * Bundle that the navigation component reads together with the fixed action id. equals, hashCode
 * and toString all read the id back through getReminderEntityId.
 */
package app.reminder;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.util.HashCodes;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class ActionReminderToReminderEdit implements NavDirections {
    /**
     * Raw map holding the single key reminderEntityId as a boxed Long; callers write to it
     * directly before navigating.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public int getActionId() {
        return R.id.action_navigation_fragment_reminder_to_reminder_editFragment;
    }

    public long getReminderEntityId() {
        return (long) this.arguments.get("reminderEntityId");
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Without the key the Bundle still carries -1, which ReminderEditViewModel takes as "no
        // existing reminder" and answers with a default one.
        if (this.arguments.containsKey("reminderEntityId")) {
            long reminderEntityId = (Long) this.arguments.get("reminderEntityId");
            result.putLong("reminderEntityId", reminderEntityId);
        } else {
            result.putLong("reminderEntityId", -1L);
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionReminderToReminderEdit that = (ActionReminderToReminderEdit) object;
        // Two actions differ when only one of them has the key set, before any id values are
        // compared.
        if (this.arguments.containsKey("reminderEntityId") !=
                that.arguments.containsKey("reminderEntityId")) {
            return false;
        }
        if (getReminderEntityId() != that.getReminderEntityId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, e.g. id 5 stays 5,
        // then combines that with the action id.
        return HashCodes.combine(31, (int)(getReminderEntityId() ^ (getReminderEntityId() >>> 32)), 31, R.id.action_navigation_fragment_reminder_to_reminder_editFragment);
    }

    @Override
    public String toString() {
        return "ActionNavigationFragmentReminderToReminderEditFragment(actionId=" + R.id.action_navigation_fragment_reminder_to_reminder_editFragment + "){"
                + "reminderEntityId=" + getReminderEntityId()
                + "}";
    }
}

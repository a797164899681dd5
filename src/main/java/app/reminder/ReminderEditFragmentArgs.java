/*
 * Reads the edit screen's single argument, reminderEntityId, from a navigation Bundle into a map,
 * matching the key that ActionReminderToReminderEdit writes. ReminderEditViewModel calls
 * fromBundle and reads the id through getReminderEntityId.
 */
package app.reminder;

import android.os.Bundle;

import java.util.HashMap;

public final class ReminderEditFragmentArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static ReminderEditFragmentArgs fromBundle(Bundle bundle) {
        ReminderEditFragmentArgs result = new ReminderEditFragmentArgs();
        bundle.setClassLoader(ReminderEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("reminderEntityId")) {
            // getLong returns a primitive that is autoboxed to Long when stored, which is the type
            // the (long) cast in getReminderEntityId expects.
            long reminderEntityId = bundle.getLong("reminderEntityId");
            result.arguments.put("reminderEntityId", reminderEntityId);
        } else {
            // Both branches store a value, so every object from fromBundle has the key; -1 is the
            // value the view model checks for.
            result.arguments.put("reminderEntityId", -1L);
        }
        return result;
    }

    public long getReminderEntityId() {
        return (long) this.arguments.get("reminderEntityId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReminderEditFragmentArgs that = (ReminderEditFragmentArgs) object;
        if (this.arguments.containsKey("reminderEntityId") != that.arguments.containsKey("reminderEntityId")) {
            return false;
        }
        if (getReminderEntityId() != that.getReminderEntityId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adds the folded id to 31, e.g. id 1 gives 32; id -1 folds to 0 because its high and low
        // halves are equal, giving 31.
        return 31 + ((int)(getReminderEntityId() ^ (getReminderEntityId() >>> 32)));
    }

    @Override
    public String toString() {
        return "ReminderEditFragmentArgs{"
                + "reminderEntityId=" + getReminderEntityId()
                + "}";
    }
}

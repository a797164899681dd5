/*
 * Reads the arguments of an info dialog from a Bundle into a map. fromBundle requires the int
 * "message" and throws IllegalArgumentException without it, so instances built that way always
 * hold a message. equals, hashCode and toString are all based on that one value.
 */
package app.dialog2;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class InfoDialogFragmentArgs {
    public final HashMap values = new HashMap<>();

    @NonNull
    public static InfoDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        InfoDialogFragmentArgs result = new InfoDialogFragmentArgs();
        // Sets the class loader before the bundle is read, so values that need it can be
        // unparcelled.
        bundle.setClassLoader(InfoDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("message")) {
            int message = bundle.getInt("message");
            result.values.put("message", message);
            return result;
        } else {
            throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
        }
    }

    public int getMessage() {
        // Unboxes the stored Integer. On an instance that was not built through fromBundle, the
        // map is empty and this throws NullPointerException.
        return (Integer) values.get("message");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null) {
            if (getClass() != object.getClass())
                return false;
            InfoDialogFragmentArgs that = (InfoDialogFragmentArgs) object;
            // Presence is compared first, so the getMessage calls below run only when both sides
            // hold the key, or when neither does.
            if (values.containsKey("message") != that.values.containsKey("message"))
                return false;
            if (getMessage() != that.getMessage()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // For example, message 5 gives 31 * 1 + 5 = 36.
        result = 31 * result + getMessage();
        return result;
    }

    public String toString() {
        return "InfoDialogFragmentArgs{message=" + getMessage() + "}";
    }
}

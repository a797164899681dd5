/*
 * Navigation directions for the global info dialog action, carrying one int message argument that
 * is copied into the Bundle handed to the destination.
 */
package app.watch;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class WatchNavigationArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    public WatchNavigationArgs(int message) {
        this.arguments.put("message", Integer.valueOf(message));
    }

    public int getMessage() {
        // Relies on the message entry put by the constructor; unboxing throws if it was removed
        // from the public map.
        return ((Integer) this.arguments.get("message")).intValue();
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("message")) {
            result.putInt("message", ((Integer) this.arguments.get("message")).intValue());
        }
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_global_navigation_dialog_info;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WatchNavigationArgs that = (WatchNavigationArgs) object;
        if (this.arguments.containsKey("message") != that.arguments.containsKey("message") || getMessage() != that.getMessage()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines message and action id: message 5 gives (5 + 31) * 31 = 1116 plus the action id,
        // in line with equals comparing only the message.
        return ((getMessage() + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionGlobalNavigationDialogInfo(actionId=" + getActionId() + "){message=" + getMessage() + "}";
    }
}

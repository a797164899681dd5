/*
 * Navigation directions to the filter editor. getArguments builds a fresh Bundle on each call and
 * copies the filter id into it from the arguments map.
 */
package app.filter.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

/**
 * The way from the notification filter list to a filter's editor, with the filter's id
 * (notificationGroupEntityId: a stored filter's id, below 0 for a new one).
 */
public final class EditorArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public int getActionId() {
        return R.id.action_navigation_fragment_notification_to_notification_edit;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // A filter id is always passed; -1 opens a new filter.
        result.putLong("notificationGroupEntityId", arguments.containsKey("notificationGroupEntityId") ? (long) arguments.get("notificationGroupEntityId") : -1L);
        return result;
    }
}

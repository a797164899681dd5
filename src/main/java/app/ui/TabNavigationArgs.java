/*
 * Navigation directions for the main-to-tab-container action, carrying one int argument, tabIndex.
 * The value is stored in a map and copied into the Bundle that getArguments builds. Equality and
 * hash depend only on the tab index, because the action id is fixed.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class TabNavigationArgs implements NavDirections {
    /**
     * The constructor always puts "tabIndex" in this map, so unboxing it in getTabIndex always
     * finds a value.
     */
    public final HashMap args = new HashMap<>();

    public TabNavigationArgs(int tabIndex) {
        this.args.put("tabIndex", Integer.valueOf(tabIndex));
    }

    @Override
    public final Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.args.containsKey("tabIndex")) {
            int tabIndex = (Integer) this.args.get("tabIndex");
            __result.putInt("tabIndex", tabIndex);
        }
        return __result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_navigation_fragment_main_to_main_tab_container_fragment;
    }

    public final int getTabIndex() {
        return (Integer) this.args.get("tabIndex");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            TabNavigationArgs that = (TabNavigationArgs) object;
            if (this.args.containsKey("tabIndex") != that.args.containsKey("tabIndex")) {
                return false;
            }
            // Example: two instances built with 2 are equal; instances built with 2 and 3 are not.
            return getTabIndex() == that.getTabIndex();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Hash is 31 * (31 * 1 + tabIndex) + actionId; for tabIndex 2 that is 31 * 33 = 1023 plus
        // the action id.
        result = 31 * result + getTabIndex();
        result = 31 * result + R.id.action_navigation_fragment_main_to_main_tab_container_fragment;
        return result;
    }

    @Override
    public final String toString() {
        // The text is a fixed literal in which only the tabIndex value varies.
        return "ActionNavigationFragmentMainToWatchFaceFragment(actionId=2131361907){"
                + "tabIndex=" + getTabIndex()
                + "}";
    }
}

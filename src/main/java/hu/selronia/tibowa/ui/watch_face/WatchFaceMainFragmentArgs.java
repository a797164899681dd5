/*
 * Rebuilds the arguments of the main watch-face screen from a navigation Bundle, filling in a
 * label and a tab index and using fixed defaults when the bundle lacks them. fromBundle is the
 * only shown code that fills values. The getters unbox the stored Integer, so they need fromBundle
 * to have filled the map first.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import java.util.HashMap;

public final class WatchFaceMainFragmentArgs {
    public final HashMap values = new HashMap();

    public static WatchFaceMainFragmentArgs fromBundle(Bundle bundle) {
        WatchFaceMainFragmentArgs watchFaceMainFragmentArgs = new WatchFaceMainFragmentArgs();
        // The class loader is set before any read, so the bundle can unparcel its contents with
        // this app's classes.
        bundle.setClassLoader(WatchFaceMainFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            watchFaceMainFragmentArgs.values.put("label", Integer.valueOf(bundle.getInt("label")));
        } else {
            watchFaceMainFragmentArgs.values.put("label", 2132017631);
        }
        if (bundle.containsKey("tabIndex")) {
            watchFaceMainFragmentArgs.values.put("tabIndex", Integer.valueOf(bundle.getInt("tabIndex")));
        } else {
            // An absent tab index defaults to 0, the first tab.
            watchFaceMainFragmentArgs.values.put("tabIndex", 0);
        }
        return watchFaceMainFragmentArgs;
    }

    public final int getLabel() {
        return ((Integer) this.values.get("label")).intValue();
    }

    public final int getTabIndex() {
        return ((Integer) this.values.get("tabIndex")).intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || WatchFaceMainFragmentArgs.class != obj.getClass()) {
            return false;
        }
        WatchFaceMainFragmentArgs watchFaceMainFragmentArgs = (WatchFaceMainFragmentArgs) obj;
        // The label and tab-index checks are chained so the first mismatch ends the comparison.
        if (this.values.containsKey("label") != watchFaceMainFragmentArgs.values.containsKey("label") || getLabel() != watchFaceMainFragmentArgs.getLabel() || this.values.containsKey("tabIndex") != watchFaceMainFragmentArgs.values.containsKey("tabIndex")) {
            return false;
        }
        return getTabIndex() == watchFaceMainFragmentArgs.getTabIndex();
    }

    @Override
    public final int hashCode() {
        // Example: label 5 and tabIndex 2 give (5 + 31) * 31 + 2 = 1118.
        return getTabIndex() + ((getLabel() + 31) * 31);
    }

    @Override
    public final String toString() {
        return "WatchFaceMainFragmentArgs{label=" + getLabel() + ", tabIndex=" + getTabIndex() + "}";
    }
}

/*
 * Carries the arguments for navigating to the app chooser destination: a primary key, a list of
 * package names and a launchable filter flag, all kept in one map keyed by argument name.
 * getArguments copies that map into a Bundle for the navigation library. equals, hashCode and
 * toString read the same map through the getters. The constructor never puts a label, so the label
 * always falls back to a fixed default resource id.
 */
package app.watch;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.Arrays;
import java.util.HashMap;

public final class AppChooserNavAction implements NavDirections {
    /**
     * Maps argument name to value; the getters cast on read, so the value stored under a key must
     * have the type its getter expects.
     */
    public final HashMap values;

    public AppChooserNavAction(String primaryKey, String[] packageNames, boolean filterLaunchable) {
        this.values = new HashMap();
        this.values.put("primary_key", primaryKey);
        this.values.put("package_names", packageNames);
        this.values.put("filter_launchable", Boolean.valueOf(filterLaunchable));
    }

    /**
     * Unboxes the stored Boolean; the constructor always stores this key, so it is present.
     */
    public final boolean isFilterLaunchable() {
        return ((Boolean) this.values.get("filter_launchable")).booleanValue();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() == object.getClass()) {
            AppChooserNavAction appChooserNavAction = (AppChooserNavAction) object;
            // The presence of each key is compared before its value, so an action that lacks a key
            // never equals one that has it.
            if (this.values.containsKey("label") != appChooserNavAction.values.containsKey("label")) {
                return false;
            }
            if (getLabel() != appChooserNavAction.getLabel()) {
                return false;
            }
            if (this.values.containsKey("primary_key") != appChooserNavAction.values.containsKey("primary_key")) {
                return false;
            }
            // A null primary key equals only another null primary key.
            if (getPrimaryKey() != null ? !getPrimaryKey().equals(appChooserNavAction.getPrimaryKey()) : appChooserNavAction.getPrimaryKey() != null) {
                return false;
            }
            if (this.values.containsKey("package_names") != appChooserNavAction.values.containsKey("package_names")) {
                return false;
            }
            if (getPackageNames() != null ? !getPackageNames().equals(appChooserNavAction.getPackageNames()) : appChooserNavAction.getPackageNames() != null) {
                return false;
            }
            if (this.values.containsKey("filter_launchable") != appChooserNavAction.values.containsKey("filter_launchable")) {
                return false;
            }
            if (isFilterLaunchable() != appChooserNavAction.isFilterLaunchable()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds label, primary key, package name contents, flag and action id with a multiplier of
        // 31, starting from label + 31; a null key contributes 0.
        return ((((((((getLabel() + 31) * 31) + (getPrimaryKey() != null ? getPrimaryKey().hashCode() : 0)) * 31) + Arrays.hashCode(getPackageNames())) * 31) + (isFilterLaunchable() ? 1 : 0)) * 31) + R.id.navigation_activity_app_chooser;
    }

    @Override
    public final String toString() {
        return ("ActionGlobalNavigationActivityAppChooser(actionId=" + R.id.navigation_activity_app_chooser + "){label=" + getLabel() + ", primaryKey=" + getPrimaryKey() + ", packageNames=" + getPackageNames() + ", filterLaunchable=" + isFilterLaunchable() + "}");
    }

    /**
     * Returns the stored label when present, otherwise the same fixed default resource id that
     * getArguments uses.
     */
    public final int getLabel() {
        if (!this.values.containsKey("label")) {
            return 2132017330;
        }
        return ((Integer) this.values.get("label")).intValue();
    }

    public final String getPrimaryKey() {
        return (String) this.values.get("primary_key");
    }

    public final String[] getPackageNames() {
        return (String[]) this.values.get("package_names");
    }

    @Override
    public final int getActionId() {
        return R.id.navigation_activity_app_chooser;
    }

    /**
     * label is always written, with the same default as getLabel; the other three are written only
     * if their keys exist, which the constructor guarantees, so a null primary key or array is
     * still put as null.
     */
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        int intValue;
        if (this.values.containsKey("label")) {
            intValue = ((Integer) this.values.get("label")).intValue();
        } else {
            intValue = 2132017330;
        }
        bundle.putInt("label", intValue);
        if (this.values.containsKey("primary_key")) {
            bundle.putString("primary_key", (String) this.values.get("primary_key"));
        }
        if (this.values.containsKey("package_names")) {
            bundle.putStringArray("package_names", (String[]) this.values.get("package_names"));
        }
        if (this.values.containsKey("filter_launchable")) {
            bundle.putBoolean("filter_launchable", ((Boolean) this.values.get("filter_launchable")).booleanValue());
        }
        return bundle;
    }
}

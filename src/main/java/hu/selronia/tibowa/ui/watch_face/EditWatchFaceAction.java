/*
 * Carries a required asset name and an optional file name as navigation arguments. The constructor
 * stores the asset name in the shared values map. getArguments copies that map into a Bundle for
 * the navigation library. equals, hashCode and toString all read the same map through the two
 * getters, so they see only what has been written into values.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.util.HashCodes;

import java.util.HashMap;

public final class EditWatchFaceAction implements NavDirections {
    /**
     * Holds the arguments by name. The constructor puts only "assetName" here, so "fileName" is
     * absent unless some caller writes it into this public map.
     */
    public final HashMap values;

    public EditWatchFaceAction(String assetName) {
        HashMap map = new HashMap();
        this.values = map;
        // The map is assigned before this check, so a null argument throws
        // IllegalArgumentException and no action without an asset name is built.
        if (assetName == null) {
            throw new IllegalArgumentException("Argument \"assetName\" is marked as non-null but was passed a null value.");
        }
        map.put("assetName", assetName);
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap map = this.values;
        if (map.containsKey("assetName")) {
            bundle.putString("assetName", (String) map.get("assetName"));
        }
        if (map.containsKey("fileName")) {
            bundle.putString("fileName", (String) map.get("fileName"));
        } else {
            // A missing file name is still written, as an explicit null string, so the receiving
            // side always finds a "fileName" key in the bundle.
            bundle.putString("fileName", null);
        }
        return bundle;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return 2131361918;
    }

    public final String getAssetName() {
        return (String) this.values.get("assetName");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EditWatchFaceAction.class != obj.getClass()) {
            return false;
        }
        EditWatchFaceAction editWatchFaceAction = (EditWatchFaceAction) obj;
        // The presence of each key is compared before its value. An action that never had
        // "fileName" set therefore differs from one where it was set to null, even though both
        // getters return null.
        if (this.values.containsKey("assetName") != editWatchFaceAction.values.containsKey("assetName")) {
            return false;
        }
        if (getAssetName() == null ? editWatchFaceAction.getAssetName() != null : !getAssetName().equals(editWatchFaceAction.getAssetName())) {
            return false;
        }
        if (this.values.containsKey("fileName") != editWatchFaceAction.values.containsKey("fileName")) {
            return false;
        }
        return getFileName() == null ? editWatchFaceAction.getFileName() == null : getFileName().equals(editWatchFaceAction.getFileName());
    }

    public final String getFileName() {
        return (String) this.values.get("fileName");
    }

    @Override
    public final int hashCode() {
        return HashCodes.combine(((getAssetName() != null ? getAssetName().hashCode() : 0) + 31) * 31, getFileName() != null ? getFileName().hashCode() : 0, 31, 2131361918);
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentWatchFaceEditNewToWatchFaceEditFragment(actionId=2131361918){assetName=" + getAssetName() + ", fileName=" + getFileName() + "}";
    }
}

/*
 * Navigation directions from the watch face screen to the edit screen, carrying a required
 * fileName and an optional assetName in an argument map. getArguments copies both into a Bundle
 * and puts a null assetName when none was set. equals and hashCode compare both arguments, and
 * equals also checks whether each key is present. toString prints the action id and both
 * arguments.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import app.util.HashCodes;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class WatchFaceToEditAction implements NavDirections {

    /**
     * Only keys present in the map count; equals treats a missing key differently from a key
     * mapped to null.
     */
    public final HashMap<String, Object> arguments = new HashMap<>();

    public WatchFaceToEditAction(@NonNull String fileName) {
        // A @NonNull annotation does not stop a null at runtime, so the constructor rejects it
        // itself.
        if (fileName == null) {
            throw new IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("fileName", fileName);
    }

    @Override
    public final int getActionId() {
        return (R.id.action_actionNavigationFragmentWatchFaceToWatchFaceEditFragment);
    }

    @NonNull
    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("fileName")) {
            result.putString("fileName", (String) this.arguments.get("fileName"));
        }
        if (this.arguments.containsKey("assetName")) {
            result.putString("assetName", (String) this.arguments.get("assetName"));
        } else {
            // A missing assetName still goes into the Bundle, as a null string, so the receiving
            // side always finds the key.
            result.putString("assetName", null);
        }
        return result;
    }

    @NonNull
    public final String getFileName() {
        return (String) this.arguments.get("fileName");
    }

    @Nullable
    public final String getAssetName() {
        return (String) this.arguments.get("assetName");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && getClass() == other.getClass()) {
            WatchFaceToEditAction that = (WatchFaceToEditAction) other;
            // Presence is compared before value, so a missing key and a key mapped to null never
            // count as equal.
            if (this.arguments.containsKey("fileName") != that.arguments.containsKey("fileName")) {
                return false;
            }
            if (getFileName() != null ? !getFileName().equals(that.getFileName()) : that.getFileName() != null) {
                return false;
            }
            if (this.arguments.containsKey("assetName") != that.arguments.containsKey("assetName")) {
                return false;
            }
            return getAssetName() != null ? getAssetName().equals(that.getAssetName()) : that.getAssetName() == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The action id is part of the hash, even though equals relies on both objects having the
        // same class instead.
        return HashCodes.combine(31 * (31 + (getFileName() != null ? getFileName().hashCode() : 0)), getAssetName() != null ? getAssetName().hashCode() : 0, 31, this.getActionId());
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentWatchFaceToWatchFaceEditFragment(actionId=" + this.getActionId() + "){fileName=" + getFileName() + ", assetName=" + getAssetName() + "}";
    }
}

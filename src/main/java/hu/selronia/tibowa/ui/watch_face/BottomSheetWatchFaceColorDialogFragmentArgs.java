/*
 * Reads the two required navigation arguments of the colour bottom sheet out of a Bundle into a
 * map and gives typed access to them. fromBundle checks the colour key first, then the used-colour
 * list, and throws IllegalArgumentException when either key is absent or holds null, so an
 * instance it returns always has both entries. The getters cast the stored map values back, and
 * equals, hashCode and toString all read through those getters.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class BottomSheetWatchFaceColorDialogFragmentArgs {
    /**
     * Keyed by the argument names used in the Bundle; an instance made with the constructor starts
     * empty, and both getters then return null.
     */
    public final HashMap values = new HashMap();

    @NonNull
    @SuppressWarnings("unchecked")
    public static BottomSheetWatchFaceColorDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BottomSheetWatchFaceColorDialogFragmentArgs __result = new BottomSheetWatchFaceColorDialogFragmentArgs();
        // Lets Bundle.get resolve the app's own classes, such as WatchFaceColor, when it unpacks
        // parcelled or serialized values.
        bundle.setClassLoader(BottomSheetWatchFaceColorDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("watchFaceColor")) {
            if (Parcelable.class.isAssignableFrom(WatchFaceColor.class) || Serializable.class.isAssignableFrom(WatchFaceColor.class)) {
                WatchFaceColor watchFaceColor = (WatchFaceColor) bundle.get("watchFaceColor");
                if (watchFaceColor == null) {
                    throw new IllegalArgumentException("Argument \"watchFaceColor\" is marked as non-null but was passed a null value.");
                }
                __result.values.put("watchFaceColor", watchFaceColor);
            } else {
                throw new UnsupportedOperationException(WatchFaceColor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"watchFaceColor\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("usedWatchFaceColors")) {
            // ArrayList implements Serializable, so this test always passes and the else branch is
            // never reached.
            if (Parcelable.class.isAssignableFrom(ArrayList.class) || Serializable.class.isAssignableFrom(ArrayList.class)) {
                // The list elements are not checked here; getUsedWatchFaceColors later casts the
                // list to ArrayList<WatchFaceColor> unchecked.
                ArrayList usedWatchFaceColors = (ArrayList) bundle.get("usedWatchFaceColors");
                if (usedWatchFaceColors == null) {
                    throw new IllegalArgumentException("Argument \"usedWatchFaceColors\" is marked as non-null but was passed a null value.");
                }
                __result.values.put("usedWatchFaceColors", usedWatchFaceColors);
            } else {
                throw new UnsupportedOperationException(ArrayList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"usedWatchFaceColors\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }


    @SuppressWarnings("unchecked")
    public ArrayList<WatchFaceColor> getUsedWatchFaceColors() {
        return (ArrayList<WatchFaceColor>) values.get("usedWatchFaceColors");
    }

    public WatchFaceColor getWatchFaceColor() {
        return (WatchFaceColor) values.get("watchFaceColor");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BottomSheetWatchFaceColorDialogFragmentArgs that = (BottomSheetWatchFaceColorDialogFragmentArgs) object;
        // Key presence is compared before the values, so an instance with an entry holding null
        // differs from one without that entry, even though both getters return null.
        if (values.containsKey("watchFaceColor") != that.values.containsKey("watchFaceColor")) {
            return false;
        }
        if (getWatchFaceColor() != null ? !getWatchFaceColor().equals(that.getWatchFaceColor()) : that.getWatchFaceColor() != null) {
            return false;
        }
        if (values.containsKey("usedWatchFaceColors") != that.values.containsKey("usedWatchFaceColors")) {
            return false;
        }
        return getUsedWatchFaceColors() != null ? getUsedWatchFaceColors().equals(that.getUsedWatchFaceColors()) : that.getUsedWatchFaceColors() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: with both values null the result is 31 * (31 * 1 + 0) + 0 = 961; equal
        // instances give equal sums because both parts come from the same getters that equals
        // uses.
        result = 31 * result + (getWatchFaceColor() != null ? getWatchFaceColor().hashCode() : 0);
        result = 31 * result + (getUsedWatchFaceColors() != null ? getUsedWatchFaceColors().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BottomSheetWatchFaceColorDialogFragmentArgs{" +
                "watchFaceColor=" + getWatchFaceColor() +
                ", usedWatchFaceColors=" + getUsedWatchFaceColors() +
                "}";
    }
}

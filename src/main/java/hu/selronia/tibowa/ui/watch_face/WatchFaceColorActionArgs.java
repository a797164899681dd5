/*
 * Carries the arguments of one navigation action that opens the watch face color dialog: a
 * selected color and the list of colors already in use. Both values go into one map in the
 * constructor, and the getters, equals, hashCode and toString all read from that map. The
 * navigation component calls getActionId for the destination and getArguments to turn the map into
 * a Bundle.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.util.HashCodes;

public final class WatchFaceColorActionArgs implements NavDirections {
    /**
     * Keyed by the argument names "watchFaceColor" and "usedWatchFaceColors"; the constructor
     * always stores both keys, even when a value is null.
     */
    public final HashMap arguments = new HashMap();

    public WatchFaceColorActionArgs(WatchFaceColor watchFaceColor, ArrayList usedWatchFaceColors) {
        this.arguments.put("watchFaceColor", watchFaceColor);
        this.arguments.put("usedWatchFaceColors", usedWatchFaceColors);
    }

    @Override
    public final int getActionId() {
        // Fixed navigation action id, also mixed into hashCode so that arguments of different
        // actions hash apart.
        return 2131361919;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (o != null && WatchFaceColorActionArgs.class == o.getClass()) {
            WatchFaceColorActionArgs other = (WatchFaceColorActionArgs)o;
            // Two instances match only if each key is present in both or absent in both; a null
            // value then matches only another null.
            if (this.arguments.containsKey("watchFaceColor") != other.arguments.containsKey("watchFaceColor")) {
                result = false;
            } else if (this.getWatchFaceColor() != null) {
                result = this.getWatchFaceColor().equals(other.getWatchFaceColor());
            } else {
                result = other.getWatchFaceColor() == null;
            }

            // The used colors are compared only after the selected colors match.
            if (result) {
                if (this.arguments.containsKey("usedWatchFaceColors") != other.arguments.containsKey("usedWatchFaceColors")) {
                    result = false;
                } else if (this.getUsedWatchFaceColors() != null) {
                    result = this.getUsedWatchFaceColors().equals(other.getUsedWatchFaceColors());
                } else {
                    result = other.getUsedWatchFaceColors() == null;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    public final ArrayList getUsedWatchFaceColors() {
        return (ArrayList)this.arguments.get("usedWatchFaceColors");
    }

    public final WatchFaceColor getWatchFaceColor() {
        return (WatchFaceColor)this.arguments.get("watchFaceColor");
    }

    @Override
    public final int hashCode() {
        int result;
        if (this.getWatchFaceColor() != null) {
            result = this.getWatchFaceColor().hashCode();
        } else {
            result = 0;
        }

        // Folds the color hash in first. With a null color this gives (0 + 31) * 31 = 961 before
        // the list hash is combined.
        result = (result + 31) * 31;
        int usedColorsHash;
        if (this.getUsedWatchFaceColors() != null) {
            usedColorsHash = this.getUsedWatchFaceColors().hashCode();
        } else {
            usedColorsHash = 0;
        }

        // HashCodes.combine receives the partial hash, the list hash (0 when the list is null),
        // the multiplier 31 and the action id.
        return HashCodes.combine(result, usedColorsHash, 31, 2131361919);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("watchFaceColor")) {
            WatchFaceColor watchFaceColor = (WatchFaceColor)this.arguments.get("watchFaceColor");
            // A null color always takes the Parcelable path. A non-null color goes through the
            // Serializable path only when WatchFaceColor is not Parcelable, and the method throws
            // if it is neither.
            if (Parcelable.class.isAssignableFrom(WatchFaceColor.class) || watchFaceColor == null) {
                bundle.putParcelable("watchFaceColor", Parcelable.class.cast(watchFaceColor));
            } else {
                if (!Serializable.class.isAssignableFrom(WatchFaceColor.class)) {
                    throw new UnsupportedOperationException(WatchFaceColor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("watchFaceColor", Serializable.class.cast(watchFaceColor));
            }
        }

        if (this.arguments.containsKey("usedWatchFaceColors")) {
            ArrayList usedWatchFaceColors = (ArrayList)this.arguments.get("usedWatchFaceColors");
            // ArrayList is Serializable but not Parcelable, so a non-null list is stored with
            // putSerializable and a null list with putParcelable.
            if (Parcelable.class.isAssignableFrom(ArrayList.class) || usedWatchFaceColors == null) {
                bundle.putParcelable("usedWatchFaceColors", Parcelable.class.cast(usedWatchFaceColors));
            } else {
                if (!Serializable.class.isAssignableFrom(ArrayList.class)) {
                    throw new UnsupportedOperationException(ArrayList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("usedWatchFaceColors", Serializable.class.cast(usedWatchFaceColors));
            }
        }

        return bundle;
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentWatchFaceEditToNavigationDialogWatchFaceColor(actionId=2131361919){watchFaceColor=" + this.getWatchFaceColor() + ", usedWatchFaceColors=" + this.getUsedWatchFaceColors() + "}";
    }
}

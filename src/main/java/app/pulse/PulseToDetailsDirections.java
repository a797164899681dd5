/*
 * Carries the DailyPeriodModel argument of a navigation action and turns it into a Bundle.
 * Arguments live in the arguments map. The constructor stores the model, and the label falls back
 * to a default resource id whenever it is absent. getArguments, equals, hashCode and toString all
 * read the same two keys, so instances with equal labels and models compare and hash alike.
 */
package app.pulse;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.util.HashCodes;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class PulseToDetailsDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    public PulseToDetailsDirections(DailyPeriodModel dailyPeriodModel) {
        // A null model is rejected here, so a newly built instance always has a dailyPeriodModel
        // entry.
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("dailyPeriodModel", dailyPeriodModel);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // The label is always written to the bundle, using the default resource when it is absent.
        if (hashMap.containsKey("label")) {
            bundle.putInt("label", ((Integer) hashMap.get("label")).intValue());
        } else {
            bundle.putInt("label", 2132017982);
        }
        if (hashMap.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) hashMap.get("dailyPeriodModel");
            // The branch depends on DailyPeriodModel's class, not on the value: a Parcelable
            // class, or a null value, is stored as parcelable, a Serializable class is stored as
            // serializable, and any other class throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || dailyPeriodModel == null) {
                bundle.putParcelable("dailyPeriodModel", Parcelable.class.cast(dailyPeriodModel));
            } else {
                if (!Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                    throw new UnsupportedOperationException(DailyPeriodModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("dailyPeriodModel", Serializable.class.cast(dailyPeriodModel));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        // The same constant is mixed into hashCode and printed by toString.
        return 2131361911;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PulseToDetailsDirections.class == obj.getClass()) {
            PulseToDetailsDirections pulseToDetailsDirections = (PulseToDetailsDirections) obj;
            HashMap hashMap = this.arguments;
            boolean containsKey = hashMap.containsKey("label");
            HashMap hashMap2 = pulseToDetailsDirections.arguments;
            // Key presence is compared as well as values, so a missing label and an explicit
            // default label are unequal, even though getLabel returns the same number for both.
            return containsKey == hashMap2.containsKey("label") && getLabel() == pulseToDetailsDirections.getLabel() && hashMap.containsKey("dailyPeriodModel") == hashMap2.containsKey("dailyPeriodModel") && (getDailyPeriodModel() != null ? getDailyPeriodModel().equals(pulseToDetailsDirections.getDailyPeriodModel()) : pulseToDetailsDirections.getDailyPeriodModel() == null);
        }
        return false;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) this.arguments.get("dailyPeriodModel");
    }

    /**
     * This falls back to the default label resource when no label was ever put in the map; equals
     * and hashCode call it too.
     */
    public final int getLabel() {
        Integer label = (Integer) this.arguments.get("label");
        return label != null ? label.intValue() : 2132017982;
    }

    @Override
    public final int hashCode() {
        // Mixes the label, the model's hash (0 when the model is null) and the action id through
        // HashCodes.combine, covering the values that equals compares.
        return HashCodes.combine((getLabel() + 31) * 31, getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0, 31, 2131361911);
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentPulseToNavigationFragmentPulseDetails(actionId=2131361911){label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
    }
}

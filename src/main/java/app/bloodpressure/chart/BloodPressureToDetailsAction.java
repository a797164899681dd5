/*
 * Navigation directions from the blood pressure chart to its details destination: an action id
 * plus a Bundle carrying a required DailyPeriodModel and an int label. The constructor rejects a
 * null model. getArguments writes the model as Parcelable or Serializable depending on its class,
 * and writes the default label when none is stored. BloodPressureDetailsFragmentArgs.fromBundle
 * reads the same keys.
 */
package app.bloodpressure.chart;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class BloodPressureToDetailsAction implements NavDirections {
    /**
     * Only the constructor writes here, storing dailyPeriodModel; "label" is read if present but
     * never added by this class.
     */
    public final HashMap arguments = new HashMap();

    public BloodPressureToDetailsAction(@NonNull DailyPeriodModel dailyPeriodModel) {
        // Checked at runtime despite @NonNull, so a null model fails here rather than when the
        // Bundle is built.
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("dailyPeriodModel", dailyPeriodModel);
        }
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Writes the stored label when one exists, otherwise the same default resource id that
        // getLabel returns.
        if (arguments.containsKey("label")) {
            int label = (Integer)this.arguments.get("label");
            __result.putInt("label", label);
        } else {
            __result.putInt("label", 2132017347);
        }

        if (this.arguments.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel)this.arguments.get("dailyPeriodModel");
            // A Parcelable class, or a null value, goes through putParcelable;
            // Parcelable.class.cast(null) returns null without throwing.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || dailyPeriodModel == null) {
                __result.putParcelable("dailyPeriodModel", Parcelable.class.cast(dailyPeriodModel));
            } else {
                // Reached only for a non-Parcelable class; a class that is neither Parcelable nor
                // Serializable cannot be put in the Bundle, so this throws.
                if (!Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                    throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __result.putSerializable("dailyPeriodModel", Serializable.class.cast(dailyPeriodModel));
            }
        }

        return __result;
    }

    @Override
    public int getActionId() {
        // Fixed id, so every instance of this class navigates along the same action.
        return R.id.action_blood_pressure_to_details;
    }

    @NonNull
    public DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel)this.arguments.get("dailyPeriodModel");
    }

    @SuppressWarnings("unchecked")
    public int getLabel() {
        // The constructor never stores "label", so the default resource id used by getArguments
        // is returned unless a label was added to arguments.
        if (!this.arguments.containsKey("label")) {
            return 2132017347;
        }
        return (Integer)this.arguments.get("label");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            BloodPressureToDetailsAction that = (BloodPressureToDetailsAction)object;
            // Label presence is compared before its value, so an instance that stores the default
            // label explicitly is not equal to one that stores none, even though getLabel returns
            // the same number for both.
            if (this.arguments.containsKey("label") != that.arguments.containsKey("label")) {
                return false;
            } else if (this.getLabel() != that.getLabel()) {
                return false;
            } else if (this.arguments.containsKey("dailyPeriodModel") != that.arguments.containsKey("dailyPeriodModel")) {
                return false;
            } else {
                if (this.getDailyPeriodModel() != null) {
                    if (!this.getDailyPeriodModel().equals(that.getDailyPeriodModel())) {
                        return false;
                    }
                } else if (that.getDailyPeriodModel() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * This calls getLabel, so hashCode uses the default label on an instance without a label.
     */
    public int hashCode() {
        int __result = 1;
        __result = 31 * __result + this.getLabel();
        __result = 31 * __result + (this.getDailyPeriodModel() != null ? this.getDailyPeriodModel().hashCode() : 0);
        // Adds the action id, a constant, which shifts every hash equally and keeps equal
        // instances hashing alike.
        __result = 31 * __result + this.getActionId();
        return __result;
    }

    public String toString() {
        return "ActionNavigationFragmentBloodPressureToNavigationFragmentBloodPressureDetails(actionId=" + this.getActionId() + "){label=" + this.getLabel() + ", dailyPeriodModel=" + this.getDailyPeriodModel() + "}";
    }
}

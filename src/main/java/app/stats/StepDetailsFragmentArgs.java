/*
 * Holds the step details screen's navigation arguments in a map keyed by argument name; fromBundle
 * builds it and typed getters read it back. label is optional and falls back to a string resource,
 * while dailyPeriodModel is required and must be non-null. equals, hashCode and toString all go
 * through the getters, so they see the same values the screen reads.
 */
package app.stats;

import android.os.Bundle;
import android.os.Parcelable;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class StepDetailsFragmentArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static StepDetailsFragmentArgs fromBundle(Bundle bundle) {
        StepDetailsFragmentArgs __result = new StepDetailsFragmentArgs();
        // Setting the class loader first lets the bundle unmarshal the app's own DailyPeriodModel
        // class.
        bundle.setClassLoader(StepDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            int label;
            label = bundle.getInt("label");
            __result.arguments.put("label", label);
        } else {
            __result.arguments.put("label", R.string.daily_chart_title);
        }
        if (bundle.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel;
            // The model type must be Parcelable or Serializable to be read from the bundle;
            // otherwise the call fails with UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                dailyPeriodModel = (DailyPeriodModel) bundle.get("dailyPeriodModel");
            } else {
                throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must" + " be an Enum.");
            }
            // A key that is present with a null value fails with IllegalArgumentException, just
            // like an absent key.
            if (dailyPeriodModel == null) {
                throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("dailyPeriodModel", dailyPeriodModel);
        } else {
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public final int getLabel() {
        // Unboxes the stored Integer, so arguments must hold a label; fromBundle always puts one.
        return (int) arguments.get("label");
    }

    @SuppressWarnings("unchecked")
    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) arguments.get("dailyPeriodModel");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        StepDetailsFragmentArgs that = (StepDetailsFragmentArgs) object;
        // Key presence is compared before the values, then each value in turn.
        if (arguments.containsKey("label") != that.arguments.containsKey("label")) {
            return false;
        }
        if (getLabel() != that.getLabel()) {
            return false;
        }
        if (arguments.containsKey("dailyPeriodModel") != that.arguments.containsKey("dailyPeriodModel")) {
            return false;
        }
        if (getDailyPeriodModel() != null ? !getDailyPeriodModel().equals(that.getDailyPeriodModel()) : that.getDailyPeriodModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Uses a 31-multiplier mix: label L and model hash h give 31 * (31 + L) + h, and a null
        // model contributes 0.
        result = 31 * result + getLabel();
        result = 31 * result + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "StepDetailsFragmentArgs{" +
                "label=" + getLabel() +
                ", dailyPeriodModel=" + getDailyPeriodModel() +
                "}";
    }
}

/*
 * Reads the blood pressure details screen's navigation arguments from a Bundle into a string-keyed
 * map, then offers typed getters, equality, hashing and text over them. The keys and the default
 * label match what BloodPressureToDetailsAction.getArguments writes. The label is optional and
 * falls back to a fixed resource id. dailyPeriodModel is required and must be non-null, so a
 * Bundle without it, or holding null, makes fromBundle throw IllegalArgumentException.
 */
package app.bloodpressure.chart;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class BloodPressureDetailsFragmentArgs {
    /**
     * Filled only by fromBundle; the getters cast and unbox straight from this map.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static BloodPressureDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BloodPressureDetailsFragmentArgs __result = new BloodPressureDetailsFragmentArgs();
        // Sets the class loader so the Bundle can rebuild a DailyPeriodModel, an app class, when
        // it is read.
        bundle.setClassLoader(BloodPressureDetailsFragmentArgs.class.getClassLoader());
        int label;
        if (bundle.containsKey("label")) {
            label = bundle.getInt("label");
            __result.arguments.put("label", label);
        } else {
            // Same default resource id BloodPressureToDetailsAction writes when no label was
            // stored, so both sides agree.
            __result.arguments.put("label", 2132017347);
        }

        if (bundle.containsKey("dailyPeriodModel")) {
            // Checks the class, not the value, so it throws only when DailyPeriodModel implements
            // neither Parcelable nor Serializable.
            if (!Parcelable.class.isAssignableFrom(DailyPeriodModel.class) && !Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // bundle.get returns Object; a key that is present but holds null is rejected just
            // below.
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel)bundle.get("dailyPeriodModel");
            if (dailyPeriodModel == null) {
                throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
            }

            __result.arguments.put("dailyPeriodModel", dailyPeriodModel);
        } else {
            // No default exists for the model, so a missing key ends parsing with an exception
            // rather than a null getter later.
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        }

        return __result;
    }

    @NonNull
    public DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel)this.arguments.get("dailyPeriodModel");
    }

    @SuppressWarnings("unchecked")
    public int getLabel() {
        // Unboxes the stored Integer, relying on "label" being present, which fromBundle always
        // ensures.
        return (Integer)this.arguments.get("label");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            BloodPressureDetailsFragmentArgs that = (BloodPressureDetailsFragmentArgs)object;
            // Key presence is compared before values, then the label as an int and the model with
            // a null-safe equals.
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

    public int hashCode() {
        int __result = 1;
        // With label L and model hash h the result is 31 * (31 + L) + h, that is 961 + 31L + h, so
        // equal label and model give equal hashes, as equals needs.
        __result = 31 * __result + this.getLabel();
        __result = 31 * __result + (this.getDailyPeriodModel() != null ? this.getDailyPeriodModel().hashCode() : 0);
        return __result;
    }

    public String toString() {
        return "BloodPressureDetailsFragmentArgs{label=" + this.getLabel() + ", dailyPeriodModel=" + this.getDailyPeriodModel() + "}";
    }
}

/*
 * Arguments for the pulse details screen, kept in one map under the keys label and
 * dailyPeriodModel. fromBundle fills the map from a Bundle: label falls back to a fixed default
 * int, and a missing or null dailyPeriodModel is rejected. The getters read the map back, while
 * equals, hashCode and toString compare and print both values.
 */
package app.pulse;

import android.os.Bundle;
import android.os.Parcelable;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class PulseDetailsArgs {
    public final HashMap arguments;

    public PulseDetailsArgs() {
        this.arguments = new HashMap();
    }

    public static PulseDetailsArgs fromBundle(Bundle bundle) {
        PulseDetailsArgs PulseDetailsArgs = new PulseDetailsArgs();
        // The class loader is set before reading, so the Bundle can unpack the model class it
        // stores.
        bundle.setClassLoader(PulseDetailsArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            PulseDetailsArgs.arguments.put("label", Integer.valueOf(bundle.getInt("label")));
        } else {
            PulseDetailsArgs.arguments.put("label", 2132017982);
        }
        if (!bundle.containsKey("dailyPeriodModel")) {
            // dailyPeriodModel has no default, so its absence throws IllegalArgumentException.
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
            // Read with the untyped get, so either Parcelable or Serializable storage works.
            DailyPeriodModel DailyPeriodModel = (DailyPeriodModel) bundle.get("dailyPeriodModel");
            if (DailyPeriodModel == null) {
                throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
            }
            PulseDetailsArgs.arguments.put("dailyPeriodModel", DailyPeriodModel);
            return PulseDetailsArgs;
        } else {
            throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) this.arguments.get("dailyPeriodModel");
    }

    public final int getLabel() {
        // Unboxes with no check. fromBundle always stores a label, but an instance from the
        // no-argument constructor has an empty map, and this then throws NullPointerException;
        // equals and hashCode call it too.
        return ((Integer) this.arguments.get("label")).intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj == null || PulseDetailsArgs.class != obj.getClass()) {
            return false;
        }
        PulseDetailsArgs PulseDetailsArgs = (PulseDetailsArgs) obj;
        // Label presence and value, and model presence, must all match before the models
        // themselves are compared with equals.
        if (this.arguments.containsKey("label") != PulseDetailsArgs.arguments.containsKey("label") || getLabel() != PulseDetailsArgs.getLabel() || this.arguments.containsKey("dailyPeriodModel") != PulseDetailsArgs.arguments.containsKey("dailyPeriodModel")) {
            return false;
        }
        if (getDailyPeriodModel() == null ? PulseDetailsArgs.getDailyPeriodModel() == null : getDailyPeriodModel().equals(PulseDetailsArgs.getDailyPeriodModel())) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // For example, label 5 with a null model gives (5 + 31) * 31 + 0 = 1116.
        return (((getLabel() + 31) * 31) + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0));
    }

    @Override
    public final String toString() {
        return "PulseDetailsFragmentArgs{label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
    }
}

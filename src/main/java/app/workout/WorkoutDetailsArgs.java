/*
 * Reads the details screen's arguments back out of a Bundle. fromBundle fills a fresh instance
 * with the label, or a default id when it is absent, and the required non-null DailyPeriodModel.
 * It throws IllegalArgumentException when the model is missing or null, and
 * UnsupportedOperationException when its class is neither Parcelable nor Serializable. The getters
 * read the map, and equals, hashCode and toString use the label and the model.
 */
package app.workout;

import android.os.Bundle;
import android.os.Parcelable;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class WorkoutDetailsArgs {

    public final HashMap values;

    public WorkoutDetailsArgs() {
        values = new HashMap();
    }

    public static WorkoutDetailsArgs fromBundle(Bundle bundle) {
        WorkoutDetailsArgs result = new WorkoutDetailsArgs();
        // Sets the class loader before reading, so the stored model's class can be resolved when
        // the Bundle is unparcelled.
        bundle.setClassLoader(WorkoutDetailsArgs.class.getClassLoader());
        int label;
        if (bundle.containsKey("label")) {
            label = bundle.getInt("label");
        } else {
            label = 2132018437;
        }
        // fromBundle always stores a label, so getLabel's unboxing cannot fail on instances it
        // returns.
        result.values.put("label", label);
        if (!bundle.containsKey("dailyPeriodModel")) {
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(DailyPeriodModel.class) && !Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
            throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) bundle.get("dailyPeriodModel");
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        }
        result.values.put("dailyPeriodModel", dailyPeriodModel);
        return result;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) values.get("dailyPeriodModel");
    }

    /**
     * Unboxing a missing label throws NullPointerException; an instance from the public
     * constructor has an empty map.
     */
    public final int getLabel() {
        return (int) values.get("label");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null) {
                Class otherClass = object.getClass();
                if (WorkoutDetailsArgs.class == otherClass) {
                    WorkoutDetailsArgs that = (WorkoutDetailsArgs) object;
                    if (this.values.containsKey("label") != that.values.containsKey("label")) {
                        return false;
                    } else if (this.getLabel() != that.getLabel()) {
                        return false;
                    } else if (this.values.containsKey("dailyPeriodModel") != that.values.containsKey("dailyPeriodModel")) {
                        return false;
                    } else {
                        if (this.getDailyPeriodModel() != null ? !this.getDailyPeriodModel().equals(that.getDailyPeriodModel()) : that.getDailyPeriodModel() != null) {
                            return false;
                        }

                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        result = 31 * result + this.getLabel();
        result = 31 * result + (this.getDailyPeriodModel() != null ? this.getDailyPeriodModel().hashCode() : 0);
        // Label and model hash are combined with multiplier 31; e.g. label L with a null model
        // gives 31 * (31 + L).
        return result;
    }

    @Override
    public final String toString() {
        return "WorkoutDetailsFragmentArgs{label=" + this.getLabel() + ", dailyPeriodModel=" + this.getDailyPeriodModel() + "}";
    }


}

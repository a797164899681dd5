/*
 * Navigation directions that carry one DailyPeriodModel, built by the daily sleep row to open
 * details. The constructor stores the model in the arguments map. getArguments copies it into a
 * Bundle with a label that falls back to a fixed default. equals, hashCode and toString all derive
 * from the same label and model values plus the fixed action id.
 */
package app.sleep.chart;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class SleepToSleepDetailsAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public SleepToSleepDetailsAction(DailyPeriodModel dailyPeriodModel) {
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        }
        arguments.put("dailyPeriodModel", dailyPeriodModel);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor never puts a label, so unless something else adds one to the public
        // arguments map, the default is written.
        if (arguments.containsKey("label")) {
            bundle.putInt("label", (Integer) arguments.get("label"));
        } else {
            bundle.putInt("label", 2132018044);
        }
        if (arguments.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) arguments.get("dailyPeriodModel");
            // The choice depends on the class, not the value: a Parcelable model class always goes
            // through putParcelable, and so does a null value. Only a non-Parcelable but
            // Serializable class uses putSerializable.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || dailyPeriodModel == null) {
                bundle.putParcelable("dailyPeriodModel", Parcelable.class.cast(dailyPeriodModel));
            } else if (Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                bundle.putSerializable("dailyPeriodModel", Serializable.class.cast(dailyPeriodModel));
            } else {
                throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361914;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) arguments.get("dailyPeriodModel");
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class<?> clazz = object.getClass();
            Class<?> thisClazz = getClass();
            if (thisClazz == clazz) {
                SleepToSleepDetailsAction other = (SleepToSleepDetailsAction) object;
                if (arguments.containsKey("label") != other.arguments.containsKey("label")) {
                    return false;
                } else if (getLabel() != other.getLabel()) {
                    return false;
                } else if (arguments.containsKey("dailyPeriodModel") != other.arguments.containsKey("dailyPeriodModel")) {
                    return false;
                } else if (getDailyPeriodModel() != null ? !getDailyPeriodModel().equals(other.getDailyPeriodModel()) : other.getDailyPeriodModel() != null) {
                    return false;
                }

                return true;
            }
        }

        return false;
    }

    public final int getLabel() {
        Object label = arguments.get("label");
        return label != null ? (Integer) label : 2132018044;
    }

    public final int hashCode() {
        // The result is ((31 + label) * 31 + modelHash) * 31 + actionId, with int overflow
        // wrapping; a null model contributes 0.
        int result = 31;
        result += getLabel();
        result = 31 * result + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0);
        result = 31 * result + 2131361914;
        return result;
    }

    public final String toString() {
        return "ActionNavigationFragmentSleepToNavigationFragmentSleepDetails(actionId=" + 2131361914 + "){label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
    }
}

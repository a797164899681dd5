/*
 * Navigation action to the workout details destination, carrying a required DailyPeriodModel and
 * an optional int label. The constructor rejects a null model. getArguments packs the map into a
 * Bundle, writes a default label id when none is stored, and stores the model as Parcelable or
 * Serializable depending on its class. equals, hashCode and toString are built from the label and
 * the model, and hashCode also mixes in the fixed action id.
 */
package app.workout;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionWorkoutToDetails implements NavDirections {

    /**
     * Keyed by argument name. The shown code only puts "dailyPeriodModel" here; "label" is read
     * only when present.
     */
    public final HashMap values;

    public ActionWorkoutToDetails(DailyPeriodModel dailyPeriodModel) {
        this.values = new HashMap();
        // Rejecting null here lets getArguments and getDailyPeriodModel rely on a non-null model
        // for every instance built through this constructor.
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        } else {
            this.values.put("dailyPeriodModel", dailyPeriodModel);
        }
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.values.containsKey("label")) {
            int label = (int) this.values.get("label");
            result.putInt("label", label);
        } else {
            // With no stored label, the Bundle still gets the same default id that getLabel
            // returns, so the receiving side always finds a "label" key.
            result.putInt("label", 2132018437);
        }

        if (this.values.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) this.values.get("dailyPeriodModel");
            // The check is on the declared class, not the value. If DailyPeriodModel implements
            // Parcelable, or the value is null, the else branch puts it as Parcelable; otherwise
            // it goes in as Serializable, or the method throws if the class is neither.
            if (!Parcelable.class.isAssignableFrom(DailyPeriodModel.class) && dailyPeriodModel != null) {
                if (Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                    result.putSerializable("dailyPeriodModel", Serializable.class.cast(dailyPeriodModel));
                } else {
                    throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.putParcelable("dailyPeriodModel", Parcelable.class.cast(dailyPeriodModel));
            }
        }



        return result;
    }

    @Override
    public final int getActionId() {
        // Fixed action id, also folded into hashCode and printed by toString.
        return 2131361925;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) this.values.get("dailyPeriodModel");
    }

    public final int getLabel() {
        // The constructor never stores a label, so the default id is returned until a label is
        // put into values.
        if (!this.values.containsKey("label")) {
            return 2132018437;
        }
        return (int) this.values.get("label");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null) {
                Class otherClass = object.getClass();
                if (ActionWorkoutToDetails.class == otherClass) {
                    ActionWorkoutToDetails that = (ActionWorkoutToDetails) object;
                    // Label presence is compared first, then the values through getLabel, which
                    // falls back to the default id when absent.
                    if (this.values.containsKey("label") != that.values.containsKey("label")) {
                        return false;
                    } else if (this.getLabel() != that.getLabel()) {
                        return false;
                    } else if (this.values.containsKey("dailyPeriodModel") != that.values.containsKey("dailyPeriodModel")) {
                        return false;
                    } else {
                        // Null-safe model comparison: equal when both are null or when equals
                        // holds.
                        if (this.getDailyPeriodModel() != null) {
                            if (!this.getDailyPeriodModel().equals(that.getDailyPeriodModel())) {
                                return false;
                            }
                        } else if (that.getDailyPeriodModel() != null) {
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
        // getLabel returns the default id while no label is stored.
        result = 31 * result + this.getLabel();
        result = 31 * result + (this.getDailyPeriodModel() != null ? this.getDailyPeriodModel().hashCode() : 0);
        // Unlike the args class, this hash also includes the action id.
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public final String toString() {
        // Prints the action id, the label (default when unset) and the model.
        StringBuilder builder = new StringBuilder().append("ActionNavigationFragmentWorkoutToNavigationFragmentWorkoutDetails(actionId=").append(this.getActionId()).append("){label=").append(this.getLabel()).append(", dailyPeriodModel=");
        return builder.append(this.getDailyPeriodModel()).append("}").toString();
    }
}

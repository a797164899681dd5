/*
 * A navigation directions object that carries a required daily period model and an optional
 * integer label to the step details destination. The constructor rejects a null model.
 * getArguments turns the argument map into a Bundle. It writes a default label resource id when no
 * label was stored, and it picks Parcelable or Serializable storage for the model based on the
 * model's class. equals, hashCode and toString all read through getLabel and getDailyPeriodModel.
 */
package app.stats;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.util.HashCodes;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class DailyDetailArgs implements NavDirections {
    /**
     * The constructor puts only "dailyPeriodModel" here. "label" is read only when the key is
     * present; otherwise the default resource id is used.
     */
    public final HashMap arguments = new HashMap<>();

    public DailyDetailArgs(DailyPeriodModel dailyPeriodModel) {
        if (dailyPeriodModel != null) {
            arguments.put("dailyPeriodModel", dailyPeriodModel);
        } else {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        }
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The bundle always gets a "label" entry, either the stored Integer or the default id, so
        // the receiver never sees the key missing.
        if (arguments.containsKey("label")) {
            bundle.putInt("label", (Integer) arguments.get("label"));
        } else {
            bundle.putInt("label", 2132018047);
        }
        if (arguments.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) arguments.get("dailyPeriodModel");
            // The Parcelable test checks the class, not the instance. When DailyPeriodModel is
            // Parcelable, even a null model is written with putParcelable. Otherwise a non-null
            // model must be Serializable, or an UnsupportedOperationException is thrown.
            if (!Parcelable.class.isAssignableFrom(DailyPeriodModel.class) && dailyPeriodModel != null) {
                if (Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                    bundle.putSerializable("dailyPeriodModel", Serializable.class.cast(dailyPeriodModel));
                } else {
                    throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("dailyPeriodModel", Parcelable.class.cast(dailyPeriodModel));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_navigation_fragment_step_to_navigation_fragment_stepDetails;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) arguments.get("dailyPeriodModel");
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> c2 = obj.getClass();
            Class<DailyDetailArgs> c3 = DailyDetailArgs.class;
            if (c3 == c2) {
                c3.cast(obj);
                DailyDetailArgs dailyDetailArgs = (DailyDetailArgs) obj;
                HashMap arguments = this.arguments;
                if (arguments != null) {
                    // Presence is compared before values. A directions object with an explicit
                    // label never equals one without it, even when the explicit value matches the
                    // default.
                    equals = arguments.containsKey("label");
                } else {
                    equals = false;
                }
                HashMap arguments2 = dailyDetailArgs.arguments;
                if (equals != (arguments2 != null && arguments2.containsKey("label"))) {
                    return false;
                }
                // getLabel falls back to the default label resource if label was never put, so
                // equals, hashCode and toString work whether or not label is present.
                if (getLabel() != dailyDetailArgs.getLabel()) {
                    return false;
                }
                HashMap arguments3 = this.arguments;
                if (arguments3 != null) {
                    equals = arguments3.containsKey("dailyPeriodModel");
                } else {
                    equals = false;
                }
                HashMap arguments4 = dailyDetailArgs.arguments;
                if (equals != (arguments4 != null && arguments4.containsKey("dailyPeriodModel"))) {
                    return false;
                }
                // A null-safe comparison: two null models are equal, and a null model never equals
                // a non-null one.
                if (getDailyPeriodModel() != null ? !getDailyPeriodModel().equals(dailyDetailArgs.getDailyPeriodModel()) : dailyDetailArgs.getDailyPeriodModel() != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public final int getLabel() {
        if (!arguments.containsKey("label")) {
            return 2132018047;
        }
        return (Integer) arguments.get("label");
    }

    @Override
    public final int hashCode() {
        // The hash mixes the label (default included), the model's hash (0 when null) and the
        // fixed action id. Objects that are equal by the checks above therefore hash alike.
        return HashCodes.combine((getLabel() + 31) * 31, getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0, 31, R.id.action_navigation_fragment_step_to_navigation_fragment_stepDetails);
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentStepToNavigationFragmentStepDetails(actionId=" + (R.id.action_navigation_fragment_step_to_navigation_fragment_stepDetails) + "){label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
    }
}

/*
 * Navigation action to the blood-oxygen details screen. It carries a required DailyPeriodModel and
 * a label that falls back to a fixed default. Arguments sit in a map until getArguments copies
 * them into a Bundle, choosing Parcelable or Serializable storage from the model's class. equals,
 * hashCode and toString are all built on the same two values, label and model.
 */
package app.bloodoxygen;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.util.HashCodes;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionBloodOxygenToDetails implements NavDirections {

    /**
     * Untyped map keyed by "label" and "dailyPeriodModel", so every read casts. The constructor
     * always puts the model, so getDailyPeriodModel never returns null for an instance built here.
     */
    public final HashMap arguments;

    /**
     * A null model is rejected at construction. It would otherwise only surface once the
     * destination tried to read its arguments.
     */
    public ActionBloodOxygenToDetails(DailyPeriodModel dailyPeriodModel) {
        arguments = new HashMap();
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        } else {
            arguments.put("dailyPeriodModel", dailyPeriodModel);
        }
    }

    @Override
    public final Bundle getArguments() {
        // A fresh Bundle is built on every call, so later changes to the map never reach a Bundle
        // already handed out.
        final Bundle bundle = new Bundle();
        if (arguments.containsKey("label")) {
            bundle.putInt("label", (Integer) arguments.get("label"));
        } else {
            // The default is written when no label was put, so the destination always finds a
            // "label" key.
            bundle.putInt("label", 2132017345);
        }
        if (arguments.containsKey("dailyPeriodModel")) {
            final DailyPeriodModel model = (DailyPeriodModel) arguments.get("dailyPeriodModel");
            // The choice depends on the declared class, not the instance. Parcelable is tested
            // first, so a class implementing both interfaces is parcelled. A null model also takes
            // this branch.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || model == null) {
                bundle.putParcelable("dailyPeriodModel", Parcelable.class.cast(model));
            } else if (Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                bundle.putSerializable("dailyPeriodModel", Serializable.class.cast(model));
            } else {
                // A model class implementing neither interface fails here, when the Bundle is
                // built, not in the constructor.
                throw new UnsupportedOperationException(DailyPeriodModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        // Fixed action id that the navigation graph resolves to the details destination.
        return R.id.action_navigation_fragment_blood_oxygen_to_navigation_fragment_blood_oxygen_details;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) arguments.get("dailyPeriodModel");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match rather than instanceof, so only another ActionBloodOxygenToDetails
        // can be equal.
        if (object != null && ActionBloodOxygenToDetails.class == object.getClass()) {
            final ActionBloodOxygenToDetails other = (ActionBloodOxygenToDetails) object;
            // Key presence is compared before the value. getLabel substitutes the default when the
            // key is absent, so the value test alone could not tell those cases apart.
            if (arguments.containsKey("label") != other.arguments.containsKey("label")) {
                return false;
            }
            if (getLabel() != other.getLabel()) {
                return false;
            }
            if (arguments.containsKey("dailyPeriodModel") != other.arguments.containsKey("dailyPeriodModel")) {
                return false;
            }
            // Null-safe model comparison: two null models count as equal.
            return getDailyPeriodModel() != null ? getDailyPeriodModel().equals(other.getDailyPeriodModel()) : other.getDailyPeriodModel() == null;
        }
        return false;
    }

    public final int getLabel() {
        // Falls back to the same default label that getArguments writes when label was never put.
        if (!arguments.containsKey("label")) {
            return 2132017345;
        }
        return (Integer) arguments.get("label");
    }

    @Override
    public final int hashCode() {
        // Label, model hash and the constant action id are all mixed together, so objects that are
        // equal also hash alike. For example, label 7 gives a first argument of (7 + 31) * 31 =
        // 1178.
        return HashCodes.combine((getLabel() + 31) * 31, getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0, 31, R.id.action_navigation_fragment_blood_oxygen_to_navigation_fragment_blood_oxygen_details);
    }

    @Override
    public final String toString() {
        // The action id is written into the text as a literal, separate from the R constant above.
        return "ActionNavigationFragmentBloodOxygenToNavigationFragmentBloodOxygenDetails(actionId=2131361896){label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
    }

}

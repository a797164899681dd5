/*
 * Reads the details screen's navigation arguments back out of a Bundle. fromBundle fills a fresh
 * instance: the label falls back to the same default the navigation action writes, and the
 * DailyPeriodModel is required, must be non-null, and its class must be Parcelable or
 * Serializable. Getters read the resulting map, and equals, hashCode and toString compare or print
 * the label and model.
 */
package app.bloodoxygen;

import android.os.Bundle;
import android.os.Parcelable;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class BloodOxygenDetailsArgs {

    /**
     * Filled only by fromBundle. The no-argument constructor leaves it empty.
     */
    public final HashMap arguments;

    public BloodOxygenDetailsArgs() {
        arguments = new HashMap();
    }

    public static BloodOxygenDetailsArgs fromBundle(Bundle bundle) {
        BloodOxygenDetailsArgs bloodOxygenDetailsFragmentArgs = new BloodOxygenDetailsArgs();
        // The class loader is set so the Bundle can rebuild the app's own DailyPeriodModel when it
        // unparcels it.
        bundle.setClassLoader(BloodOxygenDetailsArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            bloodOxygenDetailsFragmentArgs.arguments.put("label", Integer.valueOf(bundle.getInt("label")));
        } else {
            // After this step a "label" entry always exists, which getLabel relies on.
            bloodOxygenDetailsFragmentArgs.arguments.put("label", Integer.valueOf(2132017345));
        }
        // Checks run in a fixed order: missing key, then the class's storage type, then a null
        // value. Each failure throws before anything is returned.
        if (!bundle.containsKey("dailyPeriodModel")) {
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
            // Bundle.get returns whatever object was stored. A value of another type fails this
            // cast with ClassCastException.
            final DailyPeriodModel model = (DailyPeriodModel) bundle.get("dailyPeriodModel");
            if (model == null) {
                // A key that is present but mapped to null is rejected the same way a null is in
                // the action's constructor.
                throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
            } else {
                bloodOxygenDetailsFragmentArgs.arguments.put("dailyPeriodModel", model);
                return bloodOxygenDetailsFragmentArgs;
            }
        } else {
            throw new UnsupportedOperationException(DailyPeriodModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) arguments.get("dailyPeriodModel");
    }

    /**
     * Unboxing requires the "label" entry. fromBundle always puts one, but on an instance from the
     * bare constructor this throws NullPointerException.
     */
    public final int getLabel() {
        return (Integer) arguments.get("label");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match rather than instanceof.
        if (object != null && BloodOxygenDetailsArgs.class == object.getClass()) {
            final BloodOxygenDetailsArgs other = (BloodOxygenDetailsArgs) object;
            if (arguments.containsKey("label") != other.arguments.containsKey("label")) {
                return false;
            }
            if (getLabel() != other.getLabel()) {
                return false;
            }
            if (arguments.containsKey("dailyPeriodModel") != other.arguments.containsKey("dailyPeriodModel")) {
                return false;
            }
            return getDailyPeriodModel() != null ? getDailyPeriodModel().equals(other.getDailyPeriodModel()) : other.getDailyPeriodModel() == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For label 5 with a null model this gives 31 * (31 + 5) + 0 = 1116.
        return (31 * ((31 * 1) + getLabel())) + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BloodOxygenDetailsFragmentArgs{label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
    }

}

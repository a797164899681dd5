/*
 * Builds the arguments from a Bundle in one pass. The optional label falls back to a fixed
 * resource id. The required dailyPeriodModel must be present and non-null, or fromBundle throws
 * IllegalArgumentException.
 */
package app.sleep.chart;

import android.os.Bundle;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.HashMap;

/**
 * Typed view of the arguments passed to the sleep details screen, backed by a map keyed by
 * argument name.
 */
public final class SleepDetailsFragmentArgs {
    public final HashMap arguments = new HashMap();

    public static SleepDetailsFragmentArgs fromBundle(Bundle bundle) {
        SleepDetailsFragmentArgs args = new SleepDetailsFragmentArgs();
        // The class loader is set first so the parcelled DailyPeriodModel can be rebuilt.
        bundle.setClassLoader(SleepDetailsFragmentArgs.class.getClassLoader());
        // The label is read as an int; when it is absent, the fixed default id is stored instead.
        args.arguments.put("label", bundle.containsKey("label") ? bundle.getInt("label") : 2132018044);
        if (!bundle.containsKey("dailyPeriodModel")) {
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        }
        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) bundle.get("dailyPeriodModel");
        // A key that is present but holds null is rejected separately from a missing key.
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("dailyPeriodModel", dailyPeriodModel);
        return args;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        // Never null for arguments built by fromBundle, which rejects a null model.
        return (DailyPeriodModel) this.arguments.get("dailyPeriodModel");
    }
}

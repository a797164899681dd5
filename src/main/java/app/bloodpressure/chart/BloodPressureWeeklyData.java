/*
 * Mutable holder for one week's row: min, max and average titles, date, label, unit and time text,
 * a map of pulse entries, the source WeeklyPeriodModel and first and last indexes. toString prints
 * only the three value titles, the map and the model.
 */
package app.bloodpressure.chart;

import android.text.SpannableString;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class BloodPressureWeeklyData {

    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;

    public String dateTitle;

    public SpannableString labelTitle;
    public SpannableString unitTitle;

    public SpannableString timeTitle;

    /**
     * Raw HashMap with no key or value types fixed by this class.
     */
    public HashMap pulseEntries;
    public WeeklyPeriodModel weeklyPeriodModel;

    public int firstIndex;
    public int lastIndex;

    @NonNull
    @Override
    public String toString() {
        return "BloodPressureWeeklyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", weeklyPeriodModel=" + weeklyPeriodModel +
                '}';
    }

}

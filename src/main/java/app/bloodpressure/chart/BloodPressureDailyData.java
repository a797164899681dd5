/*
 * Mutable holder for one day's row: formatted title texts for the layout, the raw entry list and
 * the first and last indexes handed to the chart, and the source DailyPeriodModel. toString prints
 * only the min, max and average titles, the entries and the model.
 */
package app.bloodpressure.chart;

import android.text.SpannableString;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;

public final class BloodPressureDailyData {

    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;

    public String dateTitle;

    public SpannableString labelTitle;
    public SpannableString unitTitle;

    public SpannableString timeTitle;

    /**
     * Raw ArrayList, passed as-is to setChartData together with firstIndex and lastIndex.
     */
    public ArrayList bloodPressureEntries;
    public int firstIndex;
    public int lastIndex;

    public DailyPeriodModel dailyPeriodModel;

    @NonNull
    @Override
    public String toString() {
        return "BloodPressureDailyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", bloodPressureEntries=" + bloodPressureEntries +
                ", dailyPeriodModel=" + dailyPeriodModel +
                '}';
    }
}

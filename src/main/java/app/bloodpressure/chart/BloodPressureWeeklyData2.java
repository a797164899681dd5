/*
 * Mutable holder for one week of blood pressure chart data: styled max, min and average captions
 * and titles, the week's index, period, subtitle and day count, plus pulse entries keyed by
 * integer. Its text form leaves out the captions and subtitle.
 */
package app.bloodpressure.chart;

import android.text.SpannableString;

import app.chart.label.WeekPeriod;

import hu.selronia.tibowa.db.BloodPressureEntity;

import java.util.HashMap;

public final class BloodPressureWeeklyData2 {
    public SpannableString maxCaption, minCaption, avgCaption, maxTitle, minTitle, avgTitle;
    public int weekIndex;
    public WeekPeriod weeklyPeriodModel;
    public String subtitle;
    public int periodDays;
    public HashMap<Integer, BloodPressureEntity> pulseEntries;

    @Override
    public final String toString() {
        return "BloodPressureWeeklyData{minTitle='" + this.minTitle + '\'' + ", maxTitle='" + this.maxTitle + '\'' + ", avgTitle='" + this.avgTitle + '\'' + ", pulseEntries=" + this.pulseEntries + ", weeklyPeriodModel=" + weeklyPeriodModel + '}';
    }
}

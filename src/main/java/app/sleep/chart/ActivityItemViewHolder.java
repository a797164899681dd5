/*
 * A RecyclerView holder whose item view is the for_ view of a SleepYearlyChartsBinding; it keeps
 * that binding and a CalendarPagerAdapter model as final fields for whoever binds the row.
 */
package app.sleep.chart;

import app.binding.SleepYearlyChartsBinding;

import app.bloodoxygen.CalendarPagerAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class ActivityItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final CalendarPagerAdapter model;
    public final SleepYearlyChartsBinding binding;

    public ActivityItemViewHolder(CalendarPagerAdapter sleepData, SleepYearlyChartsBinding periodBinding) {
        super(periodBinding.for_);
        this.model = sleepData;
        this.binding = periodBinding;
    }

}

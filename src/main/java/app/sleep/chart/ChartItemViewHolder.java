/*
 * A RecyclerView holder whose item view is the for_ view of a SleepWeeklyBinding; it keeps that
 * binding and a PeriodChartAdapter model as final fields for the binding code.
 */
package app.sleep.chart;

import app.binding.SleepWeeklyBinding;

import app.bloodoxygen.PeriodChartAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class ChartItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final PeriodChartAdapter model;
    public final SleepWeeklyBinding binding;

    public ChartItemViewHolder(PeriodChartAdapter sleepData, SleepWeeklyBinding periodBinding) {
        super(periodBinding.for_);
        this.model = sleepData;
        this.binding = periodBinding;
    }

}

package app.workout;

import app.binding.WeeklyChartsBinding2;

import androidx.recyclerview.widget.lPt9_2;

import app.bloodoxygen.PeriodChartAdapter;

/**
 * Holds one weekly chart binding; the root view of the binding becomes the item view.
 */
public final class ChartEntryViewHolder extends lPt9_2 {
    public final PeriodChartAdapter adapter;
    public final WeeklyChartsBinding2 binding;

    public ChartEntryViewHolder(PeriodChartAdapter factory, WeeklyChartsBinding2 binding) {
        super(binding.for_);
        this.adapter = factory;
        this.binding = binding;
    }
}

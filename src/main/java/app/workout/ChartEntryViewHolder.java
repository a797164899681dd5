/*
 * Row holder whose item view is the binding's for_ root; it keeps the PeriodChartAdapter and the
 * binding so bind code can reach both.
 */
package app.workout;

import app.binding.WeeklyChartsBinding2;

import androidx.recyclerview.widget.RecyclerView;

import app.bloodoxygen.PeriodChartAdapter;

public final class ChartEntryViewHolder extends RecyclerView.ViewHolder {
    public final PeriodChartAdapter adapter;
    public final WeeklyChartsBinding2 binding;

    public ChartEntryViewHolder(PeriodChartAdapter factory, WeeklyChartsBinding2 binding) {
        super(binding.for_);
        this.adapter = factory;
        this.binding = binding;
    }
}

/*
 * Holds a weekly row's PulseWeeklyBinding and the PeriodChartAdapter passed in, and gives the
 * binding's for_ view to RecyclerView.ViewHolder; it adds no behaviour.
 */
package app.pulse;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PulseWeeklyBinding;

import app.bloodoxygen.PeriodChartAdapter;

public final class PeriodViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final PulseWeeklyBinding binding;
    /**
     * Holds the adapter itself, not a data item.
     */
    public final PeriodChartAdapter periodItem;

    public PeriodViewHolder(PeriodChartAdapter periodChartAdapter, PulseWeeklyBinding periodItemBinding) {
        super(periodItemBinding.for_);
        this.periodItem = periodChartAdapter;
        this.binding = periodItemBinding;
    }
}

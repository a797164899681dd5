/*
 * Pairs a row's WeeklyChartsBinding with the StepChartAdapter that created it, and passes the
 * binding's for_ view to RecyclerView as the item view.
 */
package app.stats;

import app.binding.WeeklyChartsBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class YearlyViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final WeeklyChartsBinding binding;
    public final StepChartAdapter parent;

    public YearlyViewHolder(StepChartAdapter stepChartAdapter, WeeklyChartsBinding binding) {
        super(binding.for_);
        this.parent = stepChartAdapter;
        this.binding = binding;
    }
}

/*
 * Pairs a row's StepMonthlyChartsBinding with the StepChartAdapter that created it, and passes the
 * binding's for_ view to RecyclerView as the item view.
 */
package app.stats;

import app.binding.StepMonthlyChartsBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class WeeklyViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final StepMonthlyChartsBinding binding;
    public final StepChartAdapter parent;

    public WeeklyViewHolder(StepChartAdapter stepChartAdapter, StepMonthlyChartsBinding binding) {
        super(binding.for_);

        this.parent = stepChartAdapter;
        this.binding = binding;
    }
}

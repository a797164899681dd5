/*
 * Pairs one row's YearlyChartsBinding with the StepYearlyChartsAdapter that created it, so bind
 * code can reach both the views and the adapter.
 */
package app.stats;

import app.binding.YearlyChartsBinding2;

import androidx.recyclerview.widget.RecyclerView;

public final class MonthlyViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final YearlyChartsBinding2 binding;
    public final StepYearlyChartsAdapter parent;

    public MonthlyViewHolder(StepYearlyChartsAdapter stepChartAdapter, YearlyChartsBinding2 binding) {
        // The binding's for_ view becomes the holder's item view.
        super(binding.for_);

        this.parent = stepChartAdapter;
        this.binding = binding;
    }
}

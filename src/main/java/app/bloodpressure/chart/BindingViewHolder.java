/*
 * Keeps an item view for a RecyclerView together with its MonthlyChartAdapter and
 * BloodPressureMonthlyBaseBinding, handing the binding's for_ view to RecyclerView.ViewHolder as
 * the item view.
 */
package app.bloodpressure.chart;

import app.binding.BloodPressureMonthlyBaseBinding;
import app.bloodoxygen.MonthlyChartAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final MonthlyChartAdapter adapter;
    public final BloodPressureMonthlyBaseBinding binding;
    public BindingViewHolder(final MonthlyChartAdapter adapter, final BloodPressureMonthlyBaseBinding binding) {
        super(binding.for_);
        this.adapter = adapter;
        this.binding = binding;
    }
}

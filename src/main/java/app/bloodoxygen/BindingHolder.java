/*
 * Ties one RecyclerView row to its WeeklyOxygenBinding and owning PeriodChartAdapter; the
 * binding's for_ view becomes the row's item view.
 */
package app.bloodoxygen;

import app.binding.WeeklyOxygenBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a period chart item with its binding.
 */
public final class BindingHolder extends RecyclerView.ViewHolder {

    public final PeriodChartAdapter adapter;
    public final WeeklyOxygenBinding binding;

    public BindingHolder(final PeriodChartAdapter adapter, final WeeklyOxygenBinding binding) {
        super(binding.for_);
        this.adapter = adapter;
        this.binding = binding;
    }

}

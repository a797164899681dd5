package app.bloodoxygen;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BloodOxygenMonthlyBinding;

/**
 * RecyclerView row holder keeping a monthly-chart binding and its adapter; the binding's for_ view
 * becomes the row's itemView passed to the superclass.
 */
public final class PeriodViewHolder extends RecyclerView.ViewHolder {
    public final BloodOxygenMonthlyBinding binding;
    public final MonthlyChartAdapter adapter;

    public PeriodViewHolder(MonthlyChartAdapter bloodOxygenMonthlyAdapter, BloodOxygenMonthlyBinding binding) {
        super(binding.for_);
        adapter = bloodOxygenMonthlyAdapter;
        this.binding = binding;
    }
}

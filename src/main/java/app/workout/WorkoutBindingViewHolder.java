/*
 * Wraps a monthly-charts binding as a list item holder, using the binding's for_ view as the item
 * view and keeping the adapter that created it.
 */
package app.workout;

import app.binding.WorkoutMonthlyChartsBinding;
import app.bloodoxygen.MonthlyChartAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class WorkoutBindingViewHolder extends RecyclerView.ViewHolder {
    public final WorkoutMonthlyChartsBinding binding;
    public final MonthlyChartAdapter owner;

    public WorkoutBindingViewHolder(MonthlyChartAdapter adapter, WorkoutMonthlyChartsBinding binding) {
        super(binding.for_);
        this.owner = adapter;
        this.binding = binding;
    }
}

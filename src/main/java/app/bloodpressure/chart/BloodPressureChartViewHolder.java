/*
 * Holds one weekly blood pressure row for a RecyclerView: the inflated weekly binding, whose root
 * view becomes the item view, and the PeriodChartAdapter that created it.
 */
package app.bloodpressure.chart;

import app.binding.BloodPressureWeeklyBinding;
import app.bloodoxygen.PeriodChartAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class BloodPressureChartViewHolder extends RecyclerView.ViewHolder {

    public final PeriodChartAdapter adapter;
    public final BloodPressureWeeklyBinding binding;

    public BloodPressureChartViewHolder(PeriodChartAdapter owner, BloodPressureWeeklyBinding binding) {
        super(binding.getRoot());
        this.adapter = owner;
        this.binding = binding;
    }

}

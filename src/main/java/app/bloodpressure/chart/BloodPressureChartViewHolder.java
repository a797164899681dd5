package app.bloodpressure.chart;

import app.binding.BloodPressureWeeklyBinding;
import app.bloodoxygen.PeriodChartAdapter;

import androidx.recyclerview.widget.lPt9_2;

/**
 * Holder for one weekly chart row; it keeps the binding and the adapter that created it.
 */
public final class BloodPressureChartViewHolder extends lPt9_2 {

    public final PeriodChartAdapter adapter;
    public final BloodPressureWeeklyBinding binding;

    public BloodPressureChartViewHolder(PeriodChartAdapter owner, BloodPressureWeeklyBinding binding) {
        super(binding.getRoot());
        this.adapter = owner;
        this.binding = binding;
    }

}

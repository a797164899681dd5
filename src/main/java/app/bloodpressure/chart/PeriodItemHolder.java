/*
 * Row holder that keeps the yearly blood pressure binding and the CalendarPagerAdapter that
 * created it; the binding's root view becomes the row's item view.
 */
package app.bloodpressure.chart;

import app.binding.BloodPressureYearlyBinding;

import app.bloodoxygen.CalendarPagerAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class PeriodItemHolder extends RecyclerView.ViewHolder {
    public final BloodPressureYearlyBinding binding;
    public final CalendarPagerAdapter adapter;

    public PeriodItemHolder(final CalendarPagerAdapter presenter, final BloodPressureYearlyBinding binding) {
        super(binding.for_);

        this.adapter = presenter;
        this.binding = binding;
    }
}

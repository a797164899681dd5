package app.bloodpressure.chart;

import app.binding.BloodPressureYearlyBinding;

import app.bloodoxygen.CalendarPagerAdapter;

import androidx.recyclerview.widget.lPt9_2;

/**
 * Row holder for a yearly binding; keeps the adapter that created it so bound rows can reach it.
 */
public final class PeriodItemHolder extends lPt9_2 {
    public final BloodPressureYearlyBinding binding;
    public final CalendarPagerAdapter adapter;

    public PeriodItemHolder(final CalendarPagerAdapter presenter, final BloodPressureYearlyBinding binding) {
        super(binding.for_);

        this.adapter = presenter;
        this.binding = binding;
    }
}

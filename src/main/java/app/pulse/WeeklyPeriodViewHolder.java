/*
 * Holds a yearly chart row's YearlyChartsBaseBinding and the CalendarPagerAdapter passed in, and
 * gives the binding's for_ view to RecyclerView.ViewHolder; it adds no behaviour.
 */
package app.pulse;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.YearlyChartsBaseBinding;

import app.bloodoxygen.CalendarPagerAdapter;

public final class WeeklyPeriodViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final YearlyChartsBaseBinding binding;
    /**
     * Holds the adapter itself, not a data item.
     */
    public final CalendarPagerAdapter weekItem;

    public WeeklyPeriodViewHolder(CalendarPagerAdapter calendarPagerAdapter, YearlyChartsBaseBinding weeklyPeriodItemBinding) {
        super(weeklyPeriodItemBinding.for_);
        this.weekItem = calendarPagerAdapter;
        this.binding = weeklyPeriodItemBinding;
    }
}

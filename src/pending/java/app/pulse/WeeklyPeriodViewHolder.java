package app.pulse;

import androidx.recyclerview.widget.RecyclerView;

import bindings.WeeklyPeriodItemBinding;

import app.bloodoxygen.CalendarPagerAdapter;

/**
 * Row holder for a weekly period; it keeps the binding and the calendar pager adapter it belongs
 * to.
 */
public final class WeeklyPeriodViewHolder extends RecyclerView.ViewHolder {
    public final WeeklyPeriodItemBinding binding;
    public final CalendarPagerAdapter weekItem;

    public WeeklyPeriodViewHolder(CalendarPagerAdapter calendarPagerAdapter, WeeklyPeriodItemBinding weeklyPeriodItemBinding) {
        super(weeklyPeriodItemBinding.for_);
        this.weekItem = calendarPagerAdapter;
        this.binding = weeklyPeriodItemBinding;
    }
}

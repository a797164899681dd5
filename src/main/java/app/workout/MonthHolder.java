/*
 * Holds the bound yearly chart views and their CalendarPagerAdapter for one RecyclerView row. It
 * only stores them and adds no behaviour.
 */
package app.workout;

import app.binding.BaseYearlyChartsBinding;
import app.bloodoxygen.CalendarPagerAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class MonthHolder extends RecyclerView.ViewHolder {
	public final BaseYearlyChartsBinding binding;
	public final CalendarPagerAdapter adapter;

	public MonthHolder(CalendarPagerAdapter adapter, BaseYearlyChartsBinding viewBinding) {
		super(viewBinding.for_);
		this.adapter = adapter;
		this.binding = viewBinding;
	}
}

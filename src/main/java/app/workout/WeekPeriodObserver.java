/*
 * Observes the HourChartFragment's data for the weekly chart. With kind 0 it turns a list of dated
 * entries into distinct week periods in fragment.items and builds a new pager. With any other kind
 * it hands each PagingData to the fragment's adapter. The week branch of PeriodPageLoader reads
 * fragment.items, so the list is filled before the pager is created.
 */
package app.workout;

import androidx.lifecycle.LPT3;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.chart.paint.Utils;
import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public final class WeekPeriodObserver implements LPT3 {
	public final int kind;
	public final HourChartFragment fragment;

	public WeekPeriodObserver(HourChartFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object data) {
		switch (kind) {
			case 0: {
				List<WeeklyPeriodModel> weekList = (List) data;
				if (this.fragment.viewModel.isReady() && this.fragment.items != null) {
					// items is rebuilt from scratch on every change. The set of week start times
					// keeps a week shared by several entries from being added twice.
					this.fragment.items.clear();
					HashSet<Long> set = new HashSet<>();
					Calendar calendar = Calendar.getInstance();

					for (WeeklyPeriodModel weeklyData : weekList) {
						calendar.set(Calendar.YEAR, weeklyData.year);
						// The model's months are 1-based and Calendar's are 0-based, hence the -1
						// here and the +1 when the week is stored.
						calendar.set(Calendar.MONTH, weeklyData.month - 1);
						Utils.setDate(calendar, Calendar.DAY_OF_MONTH, weeklyData.day, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
						Utils.setFromMonthSecond(calendar, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
						calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

						// Move back to the first day of the week.
						while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
							// getFirstDayOfWeek follows the default locale. With Monday as the
							// first day, a Wednesday and a Friday of one week both step back to
							// the same Monday.
							calendar.add(Calendar.DAY_OF_MONTH, -1);
						}

						if (!set.contains(calendar.getTimeInMillis())) {
							WeeklyPeriodModel week = new WeeklyPeriodModel(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0L);
							week.timeStart = calendar.getTimeInMillis();
							calendar.add(Calendar.DATE, 7);
							// Adding 7 days and subtracting 1 ms gives the last millisecond before
							// the next week starts, so both bounds are inclusive.
							calendar.add(Calendar.MILLISECOND, -1);
							week.timeEnd = calendar.getTimeInMillis();
							this.fragment.items.add(week);
							set.add(week.timeStart);
						}
					}

					CoM2_2 config = new CoM2_2(3, 2, 6, true);
					ChartLoaderProvider pagingSource = new ChartLoaderProvider(this.fragment, 1);
					LpT8_2 pager = new LpT8_2(new coM2_2(pagingSource, null), null, config);
					// The paging stream built for the list before is no longer observed, so only
					// the newest submits to the adapter.
					if (this.fragment.pages != null) {
						this.fragment.pages.removeObservers(this.fragment.getViewLifecycleOwner());
					}
					this.fragment.pages = lpT5.catch_(pager.public_);
					this.fragment.pages.observe(this.fragment.getViewLifecycleOwner(), new WeekPeriodObserver(this.fragment, 1));
				}
				break;
			}
			default: {
				PagingData items = (PagingData) data;
				this.fragment.adapter.const_(this.fragment.getViewLifecycleOwner().getLifecycle(), items);
			}
		}
	}
}

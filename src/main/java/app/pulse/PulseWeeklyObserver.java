/*
 * Observer for the daily pulse chart fragment, with two roles chosen by type. Type 0 receives
 * period models and rebuilds the fragment's items as one WeeklyPeriodModel per distinct week, each
 * with start and end times in milliseconds. It then swaps in a new paging stream observed by a
 * type 1 instance. Type 1 passes each PagingData to the fragment's adapter along with the view
 * lifecycle.
 */
package app.pulse;

import androidx.lifecycle.LPT3;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;
import app.chart.paint.Utils;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PulseWeeklyObserver implements LPT3 {
    public final int type;
    public final PulseDailyChartFragment fragment;

    public PulseWeeklyObserver(PulseDailyChartFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                List list = (List) obj;
                PulseDailyChartFragment fragment = this.fragment;
                // Nothing happens until the view model is ready.
                if (!fragment.viewModel.isReady()) {
                    return;
                }
                ArrayList arrayList = fragment.items;
                // When items is null, the list is dropped and no paging stream is built.
                if (arrayList != null) {
                    arrayList.clear();
                    // Start times of weeks already added; a second model in the same week is
                    // skipped.
                    HashSet hashSet = new HashSet();
                    // One Calendar in the default time zone and locale is reused for every model;
                    // the locale decides which day starts the week.
                    Calendar calendar = Calendar.getInstance();
                    Iterator it = list.iterator();
                    // Collapse the period models into distinct weeks, each starting on the first day of the week
                    while (it.hasNext()) {
                        WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel) it.next();
                        calendar.set(Calendar.YEAR, weeklyPeriodModel.year);
                        calendar.set(Calendar.MONTH, weeklyPeriodModel.month - 1);
                        Utils.setDate(calendar, Calendar.DAY_OF_MONTH, weeklyPeriodModel.day, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                        Utils.setFromMonthSecond(calendar, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
                        // Milliseconds go to their minimum, 0.
                        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                        // Steps back one day at a time to the locale's first weekday, so at most
                        // six steps; with Monday first, a Wednesday goes back two days, and
                        // Calendar handles crossing into the previous month or year.
                        while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                        }
                        if (!hashSet.contains(calendar.getTimeInMillis())) {
                            // Calendar months are 0-based, so 1 is added back; the week's start
                            // may fall in an earlier month or year than the model.
                            WeeklyPeriodModel weeklyPeriodModel2 = new WeeklyPeriodModel(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0);
                            weeklyPeriodModel2.timeStart = calendar.getTimeInMillis();
                            // End is start plus 7 calendar days minus 1 ms, the last millisecond
                            // before the next week; for example, a start at midnight on a Monday
                            // gives 23:59:59.999 on the following Sunday.
                            calendar.add(Calendar.DAY_OF_MONTH, 7);
                            calendar.add(Calendar.MILLISECOND, -1);
                            weeklyPeriodModel2.timeEnd = calendar.getTimeInMillis();
                            arrayList.add(weeklyPeriodModel2);
                            // Keyed by the saved timeStart, because the calendar has already been
                            // moved to the week's end.
                            hashSet.add(weeklyPeriodModel2.timeStart);
                        }
                    }
                    kotlinx.coroutines.flow.Flow registerChangeCallback = new LpT8_2(new coM2_2(new FragmentSupplier(fragment, 12), null), null, new CoM2_2(3, 2, 6, true)).public_;
                    // The paging stream built for the list before is no longer observed, so only
                    // the newest submits to the adapter.
                    if (fragment.pages != null) {
                        fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                    }
                    fragment.pages = lpT5.catch_(registerChangeCallback);
                    fragment.pages.observe(fragment.getViewLifecycleOwner(), new PulseWeeklyObserver(fragment, 1));
                    return;
                }
                return;
            default:
                PagingData com2_2 = (PagingData) obj;
                PulseDailyChartFragment fragment2 = this.fragment;
                // Each PagingData is submitted to the adapter with the view's lifecycle.
                fragment2.adapter.const_(fragment2.getViewLifecycleOwner().getLifecycle(), com2_2);
                return;
        }
    }
}

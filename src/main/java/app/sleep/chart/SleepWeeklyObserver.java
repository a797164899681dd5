/*
 * Observer for a WeekFragment whose role depends on kind. Kind 0 runs when the view model is ready
 * and the fragment has an items list: it rewrites that list from the given WeeklyPeriodModel dates
 * as one entry per calendar week, using the device's default Calendar. It then builds a fresh
 * paged stream and subscribes a kind 1 observer, which hands each PagingData to the fragment's
 * adapter along with the view lifecycle.
 */
package app.sleep.chart;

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

public final class SleepWeeklyObserver implements LPT3 {
    public final int kind;
    public final WeekFragment fragment;

    public SleepWeeklyObserver(WeekFragment weekFragment, int i) {
        this.kind = i;
        this.fragment = weekFragment;
    }

    @Override // androidx.lifecycle.LPT3
    public final void onChanged(Object obj) {
        int i = this.kind;
        WeekFragment weekFragment = this.fragment;
        switch (i) {
            case 0:
                List list = (List) obj;
                if (weekFragment.viewModel.isReady()) {
                    ArrayList arrayList = weekFragment.items;
                    if (arrayList != null) {
                        // items is refilled in place, not replaced, so any holder of that same
                        // list sees the new weeks.
                        arrayList.clear();
                        // Holds the start instant of each week already added, so several dates in
                        // one week give one entry, placed where the first of them appears.
                        HashSet hashSet = new HashSet();
                        Calendar calendar = Calendar.getInstance();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel) it.next();
                            // Fields 1 and 2 are YEAR and MONTH; the model's month is 1-based
                            // while Calendar's is 0-based, hence the -1.
                            calendar.set(1, weeklyPeriodModel.year);
                            calendar.set(2, weeklyPeriodModel.month - 1);
                            Utils.setDate(calendar, 5, weeklyPeriodModel.day, 11, 11);
                            Utils.setFromMonthSecond(calendar, 12, 12, 13, 13);
                            calendar.set(14, calendar.getActualMinimum(14));
                            // step back to the first day of the week
                            while (calendar.get(7) != calendar.getFirstDayOfWeek()) {
                                // Steps back one DAY_OF_MONTH at a time, rolling over month and
                                // year as needed. For example, Thursday the 2nd, with Monday as
                                // the first day, lands on Monday the 30th when the previous month
                                // has 31 days.
                                calendar.add(5, -1);
                            }
                            if (!hashSet.contains(Long.valueOf(calendar.getTimeInMillis()))) {
                                WeeklyPeriodModel weeklyPeriodModel2 = new WeeklyPeriodModel(calendar.get(1), calendar.get(2) + 1, calendar.get(5), 0L);
                                weeklyPeriodModel2.timeStart = calendar.getTimeInMillis();
                                // End is seven calendar days later minus one millisecond: a start
                                // at Monday 00:00:00.000 gives Sunday 23:59:59.999. Adding days,
                                // rather than a fixed count of milliseconds, keeps the wall-clock
                                // time across a daylight-saving change.
                                calendar.add(5, 7);
                                calendar.add(14, -1);
                                weeklyPeriodModel2.timeEnd = calendar.getTimeInMillis();
                                arrayList.add(weeklyPeriodModel2);
                                // timeStart was read before the calendar moved to the week's end,
                                // so the set holds the start that later dates in this week will
                                // match.
                                hashSet.add(Long.valueOf(weeklyPeriodModel2.timeStart));
                            }
                        }
                        // A new paged source is subscribed on every change; this is skipped if the
                        // view model is not ready or the item list is null. The one built before is
                        // no longer observed, so only the newest submits to the adapter.
                        if (weekFragment.pages != null) {
                            weekFragment.pages.removeObservers(weekFragment.getViewLifecycleOwner());
                        }
                        weekFragment.pages = lpT5.catch_(new LpT8_2(new coM2_2(new FragmentSupplier(weekFragment, 17), null), null, new CoM2_2(3, 2, 6, true)).public_);
                        weekFragment.pages.observe(weekFragment.getViewLifecycleOwner(), new SleepWeeklyObserver(weekFragment, 1));
                        return;
                    }
                    return;
                }
                return;
            default:
                weekFragment.adapter.const_(weekFragment.getViewLifecycleOwner().getLifecycle(), (PagingData) obj);
                return;
        }
    }
}

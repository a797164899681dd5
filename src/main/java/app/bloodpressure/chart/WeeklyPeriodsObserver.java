/*
 * Turns a list of distinct days into one entry per calendar week for a DayChartFragment, then
 * rebuilds that fragment's paging stream and passes its pages to the adapter. Mode 0 refills
 * pendingDays with week models holding each week's first day and its start and end times, then
 * replaces the paging stream; mode 1 submits each PagingData under the view lifecycle. Mode 0 does
 * nothing until the view model is ready and pendingDays exists.
 */
package app.bloodpressure.chart;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;
import app.chart.paint.Utils;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public final class WeeklyPeriodsObserver implements Observer {

    public final int mode;

    public final DayChartFragment owner;

    public WeeklyPeriodsObserver(DayChartFragment fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
    switch (mode) {
        case 0: {
            final List<WeeklyPeriodModel> list = (List<WeeklyPeriodModel>) o;
            if (this.owner.viewModel.isReady() && this.owner.pendingDays != null) {
                this.owner.pendingDays.clear();
                // Week start times already added; days of the same week reduce to the same start
                // and are skipped after the first.
                final HashSet<Long> set = new HashSet<Long>();
                final Calendar instance = Calendar.getInstance();
                for (final WeeklyPeriodModel weeklyPeriodModel : list) {
                    instance.set(1, weeklyPeriodModel.year);
                    // Calendar months are zero-based while the model's month is one-based, hence
                    // -1 here and +1 when the week model is built.
                    instance.set(2, weeklyPeriodModel.month - 1);
                    Utils.setDate(instance, 5, weeklyPeriodModel.day, 11, 11);
                    Utils.setFromMonthSecond(instance, 12, 12, 13, 13);
                    // Field 14 is Calendar.MILLISECOND; setting it to its minimum lets days of one
                    // week give equal start times for the set.
                    instance.set(14, instance.getActualMinimum(14));
                    // Step back to the first day of the week
                    while (instance.get(7) != instance.getFirstDayOfWeek()) {
                        // Field 7 is DAY_OF_WEEK and 5 DAY_OF_MONTH; with Monday as first day of
                        // the week a Thursday steps back three days, and a day already starting
                        // the week does not move.
                        instance.add(5, -1);
                    }
                    if (!set.contains(instance.getTimeInMillis())) {
                        final WeeklyPeriodModel weeklyPeriodModel2 = new WeeklyPeriodModel(instance.get(1), instance.get(2) + 1, instance.get(5), 0L);
                        weeklyPeriodModel2.timeStart = instance.getTimeInMillis();
                        // The end is start plus seven days minus one millisecond, the last instant
                        // of the week; adding days lets Calendar handle daylight-saving shifts.
                        instance.add(5, 7);
                        instance.add(14, -1);
                        weeklyPeriodModel2.timeEnd = instance.getTimeInMillis();
                        this.owner.pendingDays.add(weeklyPeriodModel2);
                        set.add(weeklyPeriodModel2.timeStart);
                    }
                }
                // Each emission registers a new paging observer tied to the view lifecycle; the
                // one built before is no longer observed, so only the newest submits to the
                // adapter.
                if (this.owner.pages != null) {
                    this.owner.pages.removeObservers(this.owner.getViewLifecycleOwner());
                }
                this.owner.pages = lpT5.catch_(new LpT8_2(new coM2_2(new FragmentSupplier(this.owner, 7), null), null, new CoM2_2(3, 2, 6, true)).public_);
                this.owner.pages.observe(this.owner.getViewLifecycleOwner(), new WeeklyPeriodsObserver(this.owner, 1));
            }
        }
        break;
        default: {
            final PagingData com2 = (PagingData) o;
            this.owner.adapter.submitData(this.owner.getViewLifecycleOwner().getLifecycle(), com2);
        }
        break;
    }
    }
}

/*
 * Serves the weekly list fragment in two roles. With kind 0, it turns a list of WeeklyPeriodModel
 * days into distinct week ranges in the fragment's items list, then rebuilds the paging stream and
 * registers a kind-1 instance on it. Any other kind submits each PagingData to the fragment's
 * adapter. The rebuild runs only when the view model is ready and items already exists; otherwise
 * the emission is ignored.
 */
package app.stats;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.PagingData;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;
import app.chart.paint.Utils;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public final class WeeklyPeriodObserver implements Observer {
   public final int kind;
   public final StepChartListFragment viewHolder;

   public WeeklyPeriodObserver(StepChartListFragment fragment, int kind) {
      this.kind = kind;
      this.viewHolder = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
      case 0: {
         List periods = (List)value;
         StepChartListFragment fragment = this.viewHolder;
         if (fragment.viewModel.isReady()) {
            ArrayList items = fragment.items;
            if (items != null) {
               // items is cleared and refilled in place on every emission, so weeks from an
               // earlier list never linger.
               items.clear();
               // Holds the start times already added. Days in the same week step back to the same
               // start, so only the first of them creates a week.
               HashSet<Long> weekStarts = new HashSet<>();
               Calendar calendar = Calendar.getInstance();
               for (WeeklyPeriodModel period : (List<WeeklyPeriodModel>)periods) {
                  // Fields 1 and 2 are YEAR and MONTH; the model's month is 1-based while
                  // Calendar's is 0-based, hence the minus one.
                  calendar.set(1, period.year);
                  calendar.set(2, period.month - 1);
                  Utils.setDate(calendar, 5, period.day, 11, 11);
                  Utils.setFromMonthSecond(calendar, 12, 12, 13, 13);
                  calendar.set(14, calendar.getActualMinimum(14));

                  // step back to the first day of the week
                  while(calendar.get(7) != calendar.getFirstDayOfWeek()) {
                     // The first day of the week comes from the default locale. With Monday as the
                     // first day, a Thursday steps back three days.
                     calendar.add(5, -1);
                  }

                  if (!weekStarts.contains(calendar.getTimeInMillis())) {
                     // The week is labelled by its first day, with the month turned back to
                     // 1-based.
                     WeeklyPeriodModel week = new WeeklyPeriodModel(calendar.get(1), calendar.get(2) + 1, calendar.get(5), 0L);
                     week.timeStart = calendar.getTimeInMillis();
                     // The end is the last millisecond before the next week starts. A start at
                     // 00:00:00.000 gives an end six days later at 23:59:59.999. Moving the
                     // calendar here is harmless, because the next pass sets its date fields
                     // again.
                     calendar.add(5, 7);
                     calendar.add(14, -1);
                     week.timeEnd = calendar.getTimeInMillis();
                     fragment.items.add(week);
                     weekStarts.add(week.timeStart);
                  }
               }

               CoM2_2 config = new CoM2_2(3, 2, 6, true);
               FragmentSupplier supplier = new FragmentSupplier(fragment, 21);
               // The paging stream built for the list before is no longer observed, so only
               // the newest submits to the adapter.
               if (fragment.pages != null) {
                  fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
               }
               fragment.pages = lpT5.catch_((new LpT8_2(new coM2_2(supplier, null), null, config)).public_);
               fragment.pages.observe(fragment.getViewLifecycleOwner(), new WeeklyPeriodObserver(fragment, 1));
            }
         }
         return;
      }
      default: {
         PagingData pagingData = (PagingData)value;
         StepChartListFragment fragment = this.viewHolder;
         // Collection of this PagingData is tied to the view lifecycle and ends when the view is
         // destroyed.
         fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
         return;
      }
      }
   }
}

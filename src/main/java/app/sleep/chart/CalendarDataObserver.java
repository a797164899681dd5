/*
 * Observes updates for a MonthlyFragment in one of two roles, fixed by the type given at
 * construction. With type 0, each list change builds a fresh pager over FragmentSupplier(fragment,
 * 16) and observes its stream with a type 1 instance. Any other type casts the value to PagingData
 * and hands it to the adapter's const_ together with the view lifecycle.
 */
package app.sleep.chart;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class CalendarDataObserver 
implements Observer<Object> {
    public final int type;
    public final MonthlyFragment owner;

    public CalendarDataObserver(MonthlyFragment fragment, int type) {
        this.type = type;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(final Object stringStringHashMap) {
        switch (this.type) {
            default:
                PagingData t = (PagingData) stringStringHashMap;
                MonthlyFragment alarmFragment = this.owner;
                alarmFragment.adapter.const_(alarmFragment.getViewLifecycleOwner().getLifecycle(), t);
                return;
            case 0:
                final MonthlyFragment fragment = this.owner;

                final List items = (List) stringStringHashMap;
                // The list is not read; only the fact that it changed matters. While the view
                // model is not ready, the update is dropped and the current paging stream stays as
                // it is.
                if (fragment.viewModel.isReady()) {
                    // The third argument is 4 when the adapter's chartType is "CALENDAR" and 6
                    // otherwise, including a null chartType, because equals is called on the
                    // literal.
                    CoM2_2 pagingConfig = new CoM2_2(3, 2, "CALENDAR".equals((String) fragment.adapter.chartType) ? 4 : 6, true);
                    FragmentSupplier pagingSource = new FragmentSupplier(fragment, 16);
                    LpT8_2 pager = new LpT8_2(new coM2_2(pagingSource, null), null, pagingConfig);
                    // The new observer has type 1, so its updates take the default branch. The
                    // paging stream built for the list before is no longer observed, so only the
                    // newest submits to the adapter.
                    if (fragment.pages != null) {
                        fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                    }
                    fragment.pages = lpT5.catch_(pager.public_);
                    fragment.pages.observe(fragment.getViewLifecycleOwner(), new CalendarDataObserver(fragment, 1));
                }
                return;

        }


    }

}

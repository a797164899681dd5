/*
 * Observes updates for a RecordsFragment in one of two roles, fixed by type. Type 0 reacts to a
 * list change by building a new pager over FragmentSupplier(fragment, 15) and observing its stream
 * with a type 1 instance. Other types cast the value to PagingData and submit it through the
 * adapter's const_ along with the view lifecycle.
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

public final class SleepDailyDataObserver implements Observer<Object> {
    public final RecordsFragment fragment;
    public final int type;

    public SleepDailyDataObserver(RecordsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object stringStringHashMap) {
        switch (this.type) {
            case 0:
                final RecordsFragment fragment = this.fragment;

                final List stringStringHashMap1 = (List)stringStringHashMap;
                // Nothing happens while the view model is not ready; the list's contents are never
                // read, only the fact that it changed.
                if (fragment.viewModel.isReady()) {
                    // Unlike the monthly observer, whose third argument depends on chartType, this
                    // one always passes 6.
                    CoM2_2 pagingConfig = new CoM2_2(3, 2, 6, true);
                    FragmentSupplier pagingSource = new FragmentSupplier(fragment, 15);
                    LpT8_2 pager = new LpT8_2(new coM2_2(pagingSource, null), null, pagingConfig);
                    // The new observer has type 1, so its updates go to the default branch. The
                    // paging stream built for the list before is no longer observed, so only the
                    // newest submits to the adapter.
                    if (fragment.pages != null) {
                        fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                    }
                    fragment.pages = lpT5.catch_(pager.public_);
                    fragment.pages.observe(fragment.getViewLifecycleOwner(), new SleepDailyDataObserver(fragment, 1));
                }
                break;
            default:
                PagingData pagingData = (PagingData)stringStringHashMap;
                this.fragment.adapter.const_(this.fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
        }

    }
}

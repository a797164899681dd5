/*
 * Observer with two roles. Variant 0 receives a list and, once the view model is ready, builds a
 * new pager sized by chart type and observes its output with a variant 1 observer. Variant 1
 * passes each PagingData to the fragment's adapter together with the view lifecycle. The
 * fragment's pages field holds the only observed pager.
 */
package app.workout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class WorkoutObserver implements Observer {
    public final MonthlyChartMenuFragment fragment;
    public final int variant;

    public WorkoutObserver(MonthlyChartMenuFragment fragment, int i) {
        this.variant = i;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (this.variant) {
            case 0:
                List list = (List) o;
                if (fragment.viewModel.isReady()) {
                    boolean monthly = "CALENDAR".equals(fragment.adapter.chartType);
                    // The initial load size is 4 pages for the CALENDAR chart type and 6
                    // otherwise; the other config arguments are fixed.
                    int initialLoadSize = monthly ? 4 : 6;
                    CoM2_2 config = new CoM2_2(3, 2, initialLoadSize, true);
                    coM2_2 loader = new coM2_2(new FragmentSupplier(fragment, 28), null);
                    LpT8_2 pager = new LpT8_2(loader, null, config);
                    // Each list change that arrives while ready registers a new observer on a new
                    // pager; the one built before is no longer observed, so only the newest
                    // submits to the adapter.
                    if (fragment.pages != null) {
                        fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                    }
                    fragment.pages = lpT5.catch_(pager.public_);
                    fragment.pages.observe(fragment.getViewLifecycleOwner(), new WorkoutObserver(fragment, 1));
                }
                break;
            default:
                PagingData local = (PagingData) o;
                // Passing the view lifecycle ties the submitted data to the fragment's view rather
                // than to the fragment.
                fragment.adapter.const_(fragment.getViewLifecycleOwner().getLifecycle(), local);
                break;
        }
    }
}

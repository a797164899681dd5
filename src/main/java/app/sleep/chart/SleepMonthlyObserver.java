/*
 * Observer for a DayFragment whose role depends on kind. Kind 0 is told of a new list and, when
 * the fragment's view model is ready, builds a fresh paged stream from a FragmentSupplier and
 * subscribes a kind 1 observer to it. Kind 1 receives each PagingData from that stream and hands
 * it, with the fragment's view lifecycle, to the fragment's adapter.
 */
package app.sleep.chart;

import androidx.lifecycle.LPT3;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class SleepMonthlyObserver implements LPT3 {
    public final int kind;
    public final DayFragment fragment;

    public SleepMonthlyObserver(DayFragment dayFragment, int i) {
        this.kind = i;
        this.fragment = dayFragment;
    }

    @Override // androidx.lifecycle.LPT3
    public final void onChanged(Object obj) {
        int i = this.kind;
        DayFragment dayFragment = this.fragment;
        switch (i) {
            case 0:
                List list = (List) obj;
                // If the view model is not ready, the change is dropped and any earlier stream
                // stays subscribed.
                if (dayFragment.viewModel.isReady()) {
                    // The paging stream built for the list before is no longer observed, so only
                    // the newest submits to the adapter.
                    if (dayFragment.pages != null) {
                        dayFragment.pages.removeObservers(dayFragment.getViewLifecycleOwner());
                    }
                    dayFragment.pages = lpT5.catch_(new LpT8_2(new coM2_2(new FragmentSupplier(dayFragment, 18), null), null, new CoM2_2(3, 2, 6, true)).public_);
                    dayFragment.pages.observe(dayFragment.getViewLifecycleOwner(), new SleepMonthlyObserver(dayFragment, 1));
                    return;
                }
                return;
            default:
                dayFragment.adapter.const_(dayFragment.getViewLifecycleOwner().getLifecycle(), (PagingData) obj);
                return;
        }
    }
}

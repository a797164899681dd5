/*
 * Two-step observer for the hourly pulse chart fragment. Type 0 reacts to a new list from the view
 * model: once the view model is ready, it builds a fresh paging flow over a FragmentSupplier
 * source, turns it into LiveData and observes that with a type 1 instance. Type 1 passes each
 * PagingData to the fragment's adapter along with the view lifecycle.
 */
package app.pulse;

import androidx.lifecycle.LPT3;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class PulsePagedObserver implements LPT3 {
    public final int type;
    public final PulseHourlyChartFragment fragment;

    public PulsePagedObserver(PulseHourlyChartFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                List list = (List) obj;
                PulseHourlyChartFragment fragment = this.fragment;
                // Until the view model is ready, incoming lists are ignored and no stream is
                // built.
                if (fragment.viewModel.isReady()) {
                    kotlinx.coroutines.flow.Flow registerChangeCallback = new LpT8_2(new coM2_2(new FragmentSupplier(fragment, 13), null), null, new CoM2_2(3, 2, 6, true)).public_;
                    // The paging stream built for the list before is no longer observed, so only
                    // the newest submits to the adapter.
                    if (fragment.pages != null) {
                        fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                    }
                    fragment.pages = lpT5.catch_(registerChangeCallback);
                    // Observers are tied to the view lifecycle, so they stop when the view is
                    // destroyed, not only when the fragment is.
                    fragment.pages.observe(fragment.getViewLifecycleOwner(), new PulsePagedObserver(fragment, 1));
                    return;
                }
                return;
            default:
                PagingData com2_2 = (PagingData) obj;
                PulseHourlyChartFragment fragment2 = this.fragment;
                fragment2.adapter.const_(fragment2.getViewLifecycleOwner().getLifecycle(), com2_2);
                return;
        }
    }
}

/*
 * Observes data for a DayHistoryFragment and forwards pages to its adapter, in two roles chosen by
 * mode. In mode 0 each emitted list, once the view model is ready, replaces the fragment's paging
 * stream with a new one built from a FragmentSupplier and observes it with a mode 1 instance; mode
 * 1 submits each PagingData to the adapter under the view lifecycle.
 */
package app.bloodpressure.chart;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class MonthlyPeriodsObserver implements Observer {

    public final int mode;

    public final DayHistoryFragment owner;

    public MonthlyPeriodsObserver(DayHistoryFragment fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
    switch (mode) {
        case 0: {
            final List list = (List) o;
            // Emissions arriving before the view model is ready are dropped; the list's contents
            // are never read.
            if (this.owner.viewModel.isReady()) {
                // The paging stream built for the list before is no longer observed, so only
                // the newest submits to the adapter.
                if (this.owner.pages != null) {
                    this.owner.pages.removeObservers(this.owner.getViewLifecycleOwner());
                }
                this.owner.pages = lpT5.catch_(new LpT8_2(new coM2_2(new FragmentSupplier(this.owner, 8), null), null, new CoM2_2(3, 2, 6, true)).public_);
                this.owner.pages.observe(this.owner.getViewLifecycleOwner(), new MonthlyPeriodsObserver(this.owner, 1));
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

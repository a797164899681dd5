package app.bloodpressure.chart;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

/**
 * One class serves two roles chosen by mode, so a new mode needs a case in onChanged.
 */
public final class WeeklyDataObserver implements Observer {
    public final int mode;
    public final BloodPressureChartFragment2 fragment;

    public WeeklyDataObserver(final BloodPressureChartFragment2 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // Mode 0 starts paging when the period list changes; other modes hand the paged data to the adapter.
    @Override
    public final void onChanged(final Object t) {
        switch (mode) {
            case 0: {
                final List weeklyPeriodModels = (List) t;

                if (this.fragment.viewModel.isReady()) {
                    // Paging config passed to a library type; a change to these numbers alters how
                    // the pages load.
                    final CoM2_2 pagingConfig = new CoM2_2(3, 2, 6, true);
                    final FragmentSupplier supplier = new FragmentSupplier(this.fragment, 5);
                    final LpT8_2 flow = new LpT8_2(new coM2_2(supplier, null), null, pagingConfig);

                    // The second observer is created with mode 1 so it takes the default branch
                    // and feeds the adapter.
                    // The paging stream built for the list before is no longer observed, so only
                    // the newest submits to the adapter.
                    if (this.fragment.pages != null) {
                        this.fragment.pages.removeObservers(this.fragment.getViewLifecycleOwner());
                    }
                    this.fragment.pages = lpT5.catch_(flow.public_);
                    this.fragment.pages.observe(this.fragment.getViewLifecycleOwner(), new WeeklyDataObserver(this.fragment, 1));
                }
            } break;
            default: {

                final PagingData flow = (PagingData) t;

                // Binding to the view lifecycle stops paged submission when the view is destroyed.
                this.fragment.adapter.const_(this.fragment.getViewLifecycleOwner().getLifecycle(), flow);

            } break;
        }
    }
}

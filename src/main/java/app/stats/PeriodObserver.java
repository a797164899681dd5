/*
 * An observer with two roles chosen by kind. Kind 0 receives the month list and, when the
 * fragment's view model is ready, builds a new pager for the fragment. It then subscribes a kind-1
 * observer to that pager on the view lifecycle. Any other kind receives PagingData and submits it
 * to the fragment's adapter. The fragment's pages field is shared state between the two roles, and
 * each new month list replaces it.
 */
package app.stats;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.PagingData;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class PeriodObserver implements Observer {
    public final int kind;
    public final StepChartMenuFragment owner;

    public PeriodObserver(StepChartMenuFragment stepchartmenufragment, int kind) {
        this.kind = kind;
        owner = stepchartmenufragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                List listMonth = (List)obj;
                StepChartMenuFragment stepchartmenufragment = owner;
                // When the view model is not ready, the new list is ignored and the existing pages
                // stream, if any, stays in place.
                if (stepchartmenufragment.viewModel.isReady()) {
                    CoM2_2 config = new CoM2_2( 3,
                            2,
                            "CALENDAR".equals(stepchartmenufragment.adapter.chartStyle) ? 4 : 6,
                            true);
                    // The FragmentSupplier gets the fragment and code 20, and coM2_2 and LpT8_2
                    // are built around it with the config above.
                    FragmentSupplier supplier = new FragmentSupplier(stepchartmenufragment, 20);
                    coM2_2 sourceFactory = new coM2_2(supplier, null);
                    LpT8_2 pager = new LpT8_2(sourceFactory, null, config);
                    Observer observer = new PeriodObserver(stepchartmenufragment, 1);
                    // The observer is tied to the view lifecycle, so it is removed when the view
                    // is destroyed. The paging stream built for the list before is no longer
                    // observed, so only the newest submits to the adapter.
                    if (stepchartmenufragment.pages != null) {
                        stepchartmenufragment.pages.removeObservers(stepchartmenufragment.getViewLifecycleOwner());
                    }
                    // Observing starts only after the field is replaced, so the new observer is
                    // the one attached to the current stream.
                    stepchartmenufragment.pages = lpT5.catch_(pager.public_);
                    stepchartmenufragment.pages.observe(stepchartmenufragment.getViewLifecycleOwner(), observer);
                }
                return;
            default:
                final PagingData pagingData = (PagingData)obj;
                final StepChartMenuFragment fragment = owner;
                // Submitting with the view lifecycle lets the paging library stop collecting this
                // data when that lifecycle is destroyed.
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
        }
    }
}

/*
 * Observer for BloodOxygenChartFragment2 with two roles chosen by kind. With kind 0 it ignores the
 * value and, once the view model reports ready, rebuilds the fragment's paging stream and
 * registers a kind-1 observer on it. With kind 1 or any other kind, it passes each PagingData it
 * receives to the fragment's adapter. The two roles share the fragment's pages field.
 */
package app.bloodoxygen;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

public final class BloodOxygenObserver implements Observer {

    public final int kind;
    public final BloodOxygenChartFragment2 fragment;

    public BloodOxygenObserver(BloodOxygenChartFragment2 bloodOxygenChartFragment, int kind) {
        this.kind = kind;
        fragment = bloodOxygenChartFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                final BloodOxygenChartFragment2 host = fragment;
                if (host.viewModel.isReady()) {
                    // The third argument depends on the chart type: 4 when adapter.chartType is
                    // "CALENDAR", 6 otherwise.
                    final CoM2_2 coM2_2 = new CoM2_2(3, 2, "CALENDAR".equals(host.adapter.chartType) ? 4 : 6, true);
                    final FragmentSupplier fragmentSupplier = new FragmentSupplier(host, 2);
                    // The new stream is observed with the view lifecycle, so it stops when the
                    // view is destroyed; the one built before is no longer observed, so only the
                    // newest submits to the adapter.
                    if (host.pages != null) {
                        host.pages.removeObservers(host.getViewLifecycleOwner());
                    }
                    host.pages = lpT5.catch_(new LpT8_2(new coM2_2(fragmentSupplier, null), null, coM2_2).public_);
                    // The observer attached here uses the default branch, so each emitted page set
                    // reaches the adapter.
                    host.pages.observe(host.getViewLifecycleOwner(), new BloodOxygenObserver(host, 1));
                }
                break;
            }
            default: {
                final BloodOxygenChartFragment2 host = fragment;
                // Submitting against the view lifecycle ties paging work to the view rather than
                // to the fragment.
                host.adapter.submitData(host.getViewLifecycleOwner().getLifecycle(), (PagingData) value);
                break;
            }
        }
    }
}

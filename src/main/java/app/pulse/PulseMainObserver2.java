/*
 * Observes data for a PulseMonthlyMenuFragment. Kind 0 reacts to list changes by building a new
 * paging stream. Kind 1, created here, receives that stream's PagingData and submits it to the
 * fragment's adapter. The fragment's pages field holds the current stream, and both observing and
 * submitting use the view lifecycle owner, so these callbacks need the fragment to have a view.
 */
package app.pulse;

import app.alarm.FragmentSupplier;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import java.util.List;

public final class PulseMainObserver2 implements Observer {
    public final int kind;
    public final PulseMonthlyMenuFragment fragment;

    public PulseMainObserver2(PulseMonthlyMenuFragment pulseMonthlyMenuFragment, int i) {
        this.kind = i;
        this.fragment = pulseMonthlyMenuFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                PulseMonthlyMenuFragment pulseMonthlyMenuFragment = this.fragment;
                // While the view model is not ready, a change is dropped and no stream is built.
                if (pulseMonthlyMenuFragment.viewModel.isReady()) {
                    // The third config argument is 4 when the adapter's chartType is "CALENDAR"
                    // and 6 otherwise.
                    CoM2_2 config = new CoM2_2(3, 2, "CALENDAR".equals((String) pulseMonthlyMenuFragment.adapter.chartType) ? 4 : 6, true);
                    FragmentSupplier fragmentSupplier = new FragmentSupplier(pulseMonthlyMenuFragment, 11);
                    // Every list change while ready builds a new paging stream on the view lifecycle;
                    // the one built before is no longer observed, so only the newest submits to the
                    // adapter.
                    if (pulseMonthlyMenuFragment.pages != null) {
                        pulseMonthlyMenuFragment.pages.removeObservers(pulseMonthlyMenuFragment.getViewLifecycleOwner());
                    }
                    pulseMonthlyMenuFragment.pages = lpT5.catch_(new LpT8_2(new coM2_2(fragmentSupplier, null), null, config).public_);
                    pulseMonthlyMenuFragment.pages.observe(pulseMonthlyMenuFragment.getViewLifecycleOwner(), new PulseMainObserver2(pulseMonthlyMenuFragment, 1));
                    return;
                }
                return;
            default:
                PagingData pagingData = (PagingData) obj;
                PulseMonthlyMenuFragment pulseMonthlyMenuFragment2 = this.fragment;
                // Submission is tied to the view lifecycle, the same owner that delivers the data.
                pulseMonthlyMenuFragment2.adapter.submitData(pulseMonthlyMenuFragment2.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
        }
    }
}

package app.pulse;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

/**
 * Observer whose behaviour is picked by mode: 0 reacts to a list change, any other value feeds
 * paging data to the fragment adapter.
 */
public final class PulseObserver implements Observer {
    public final int mode;
    public final PulseNormalizeMenuFragment fragment;

    public PulseObserver(PulseNormalizeMenuFragment fragment, int n) {
        this.mode = n;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // mode 0 starts observing the paged list, any other mode hands the paging data to the adapter
        switch (this.mode) {
            case 0: {
                List list = (List)object;
                PulseNormalizeMenuFragment fragment = this.fragment;
                // Nothing is observed until the view model is ready, so changes that arrive
                // earlier are dropped.
                if (!fragment.viewModel.isReady()) break;
                CoM2_2 config = new CoM2_2(3, 2, 6, true);
                FragmentSupplier fragmentSupplier = new FragmentSupplier(fragment, 10);
                // The new observer is created with mode 1, so its emissions take the default
                // branch rather than starting another subscription.
                // The paging stream built for the list before is no longer observed, so only
                // the newest submits to the adapter.
                if (fragment.pages != null) {
                    fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                }
                fragment.pages = lpT5.catch_(new LpT8_2(new coM2_2(fragmentSupplier, null), null, config).public_);
                fragment.pages.observe(fragment.getViewLifecycleOwner(), new PulseObserver(fragment, 1));
                break;
            }
            default: {
                PagingData pagingData = (PagingData)object;
                PulseNormalizeMenuFragment fragment = this.fragment;
                // Submitting against the view lifecycle ties the paging data to the fragment's
                // view, not to the fragment itself.
                fragment.adapter.const_(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
            }
        }
    }
}

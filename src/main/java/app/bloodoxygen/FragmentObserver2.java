package app.bloodoxygen;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

/**
 * Reloads the paging data of the blood oxygen chart fragment and submits it to its adapter.
 */
public final class FragmentObserver2 implements Observer {
    public final int observerId;
    public final BloodOxygenChartFragment fragment;


    /**
     *
     * @param otxFragment
     * @param id  0 reloads on period changes, otherwise submits the paging data to the adapter
     */
    public FragmentObserver2(BloodOxygenChartFragment otxFragment, int id) {
        this.observerId = id;
        this.fragment = otxFragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (observerId) {
           case 0:
                int offset = 3;
                int multiplier = 2;
                int entries = 6;
                boolean reversed = true;
                List batches = (List)o;
                if (fragment.viewModel.isReady()) {
                    CoM2_2 config = new CoM2_2(offset, multiplier, entries, reversed);
                    LpT8_2 rp =
                   new LpT8_2
                                (new coM2_2(
                                        new FragmentSupplier(fragment,1), null
                                ),
                                null, config)
                    ;

                    // The paging stream built for the list before is no longer observed, so only
                    // the newest submits to the adapter.
                    if (fragment.pages != null) {
                        fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                    }
                    fragment.pages = lpT5.catch_(rp.public_);
                    fragment.pages.observe(fragment.getViewLifecycleOwner(), new FragmentObserver2(fragment,1));
                }
       break;
            default:
                PagingData adapterState = (PagingData )o;

         fragment.adapter.const_( fragment.getViewLifecycleOwner().getLifecycle(),adapterState);
            break;
        }
    }




}

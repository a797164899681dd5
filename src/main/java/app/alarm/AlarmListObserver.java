package app.alarm;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;
import androidx.paging.lpT3;

import hu.selronia.tibowa.ui.alarm.AlarmFragment;

/**
 * With kind 0, a change starts the paged alarm list. Any other kind sends each new PagingData to
 * the adapter.
 */
public final class AlarmListObserver implements Observer {
    public final AlarmFragment fragment;
    public final int kind;

    public AlarmListObserver(AlarmFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0:
                // build the paged alarm list and observe it with kind 1
                AlarmFragment fragment = this.fragment;
                // The paging config, passed to CoM2_2, is built from 3, 2, 6 and true.
                final CoM2_2 pagingConfig = new CoM2_2(3, 2, 6, true);
                final FragmentSupplier factory = new FragmentSupplier(fragment, 0);
                // This is observed with the view lifecycle owner, so updates stop when the view is
                // destroyed. Each kind-0 change builds another paged list; the one built before is
                // no longer observed, so only the newest submits to the adapter.
                if (fragment.pages != null) {
                    fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                }
                fragment.pages = lpT3.class_(lpT5.catch_(new LpT8_2(new coM2_2(factory, null), null, pagingConfig).public_),
                        fragment.getViewLifecycleOwner().getLifecycle());
                fragment.pages.observe(fragment.getViewLifecycleOwner(), new AlarmListObserver(fragment, 1));
                break;
            default:
                fragment = this.fragment;
                RecordAdapter adapter = fragment.adapter;
                PagingData pagingData = (PagingData) data;
                // The data must be a PagingData, or the cast throws.
                adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                break;
        }
    }
}

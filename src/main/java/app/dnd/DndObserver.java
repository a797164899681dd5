package app.dnd;

import app.alarm.FragmentSupplier;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import hu.selronia.tibowa.ui.dnd.DndFragment;

import java.util.List;

public final class DndObserver implements Observer {
    public final int kind;
    public final DndFragment fragment;

    public DndObserver(DndFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Kind 0 starts paging when the list changes; other kinds hand the paging data to the adapter.
    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0:
                List list = (List) object;
                DndFragment fragment = this.fragment;
                // Paging settings are fixed here; the incoming list itself is not used, only the
                // change event.
                CoM2_2 config = new CoM2_2(3, 2, 6, true);
                coM2_2 dataSource = new coM2_2(new FragmentSupplier(fragment, 9), null);
                // Each change builds a fresh paging stream on the view lifecycle owner; the one
                // built before is no longer observed, so only the newest submits to the adapter.
                if (fragment.pages != null) {
                    fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                }
                fragment.pages = lpT5.catch_(new LpT8_2(dataSource, null, config).public_);
                fragment.pages.observe(fragment.getViewLifecycleOwner(), new DndObserver(fragment, 1));
                return;
            default:
                PagingData data = (PagingData) object;
                // Submitting with the view lifecycle ties the paging work to the fragment's view
                // rather than to the fragment.
                this.fragment.adapter.submitData(this.fragment.getViewLifecycleOwner().getLifecycle(), data);
                return;
        }
    }
}

/*
 * Serves the edit fragment in one of two roles, picked by kind. On a new list it stops observing
 * the previous pager and builds a paging stream from a FragmentSupplier source factory and a fixed
 * config. It then observes that stream with a kind-1 instance tied to the view lifecycle, and that
 * instance hands each PagingData to the adapter.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.lifecycle.Observer;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.PagingData;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

/**
 * kind 0 takes each list change and builds a pager (the one built before is no longer observed);
 * any other kind feeds paging data into the adapter.
 */
public final class WatchFaceEditObserver2 implements Observer {
    public final int kind;
    public final WatchFaceEditNewFragment fragment;

    public WatchFaceEditObserver2(WatchFaceEditNewFragment f, int kind) {
        this.kind = kind;
        this.fragment = f;
    }

    @Override
    public final void onChanged(Object c) {
        switch (this.kind) {
            case 0:
                List watchFaces = (List) c;
                WatchFaceEditNewFragment f = this.fragment;
                CoM2_2 pagingConfig = new CoM2_2(6, 4, 12, false);
                FragmentSupplier pagingSourceFactory = new FragmentSupplier(f, 24);
                if (f.pages != null) {
                    f.pages.removeObservers(f.getViewLifecycleOwner());
                }
                f.pages = androidx.lifecycle.lpT5.catch_(new LpT8_2(new coM2_2(pagingSourceFactory, null), null, pagingConfig).public_);
                f.pages.observe(f.getViewLifecycleOwner(), new WatchFaceEditObserver2(f, 1));
                break;
            default:
                PagingData data = (PagingData) c;
                WatchFaceEditNewFragment b = this.fragment;
                // Passing the view lifecycle to submitData ties the paging work to the fragment's
                // view.
                b.adapter.submitData(b.getViewLifecycleOwner().getLifecycle(), data);
                break;
        }
    }
}

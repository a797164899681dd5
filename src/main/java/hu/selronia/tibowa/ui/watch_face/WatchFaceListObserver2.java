/*
 * Serves the detail fragment's list in one of two roles, picked by kind. Kind 0 runs on each list
 * change. It ends a running refresh, puts the fragment's adapter back into the recycler, asks it
 * to refresh, and rebuilds the paging stream with a kind-1 observer. Kind 1 submits each
 * PagingData to the adapter under the view lifecycle.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.PagingData;
import androidx.paging.coM2_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class WatchFaceListObserver2 implements Observer {
    public final int kind;
    public final WatchFaceDetailFragment fragment;

    public WatchFaceListObserver2(WatchFaceDetailFragment f, int kind) {
        this.kind = kind;
        this.fragment = f;
    }

    @Override
    public final void onChanged(Object d) {
        switch (this.kind) {
            case 0:
                List data = (List) d;
                WatchFaceDetailFragment b = this.fragment;
                SwipeRefreshLayout layout = b.binding.refreshLayout;
                // Ends the pull-to-refresh indicator once the new list arrives.
                if (layout.isRefreshing()) {
                    layout.setRefreshing(false);
                }
                // With false, the views already on screen are not recycled before the adapter is
                // swapped in.
                b.binding.recyclerView.swapAdapter(b.adapter, false);
                b.adapter.refresh();
                // The .tbwf files are paged to the adapter: kind 1 hands each page set on. The
                // paging built for the list before is no longer observed, so only the newest
                // submits.
                if (b.pages != null) {
                    b.pages.removeObservers(b.getViewLifecycleOwner());
                }
                b.pages = lpT5.catch_(new LpT8_2(new coM2_2(new FragmentSupplier(b, 25), null), null, new CoM2_2(6, 4, 12, false)).public_);
                b.pages.observe(b.getViewLifecycleOwner(), new WatchFaceListObserver2(b, 1));
                break;
            default:
                PagingData pagingData = (PagingData) d;
                WatchFaceDetailFragment f = this.fragment;
                f.adapter.submitData(f.getViewLifecycleOwner().getLifecycle(), pagingData);
        }
    }
}

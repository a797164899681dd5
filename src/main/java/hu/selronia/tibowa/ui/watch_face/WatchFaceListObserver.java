package hu.selronia.tibowa.ui.watch_face;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.PagingData;
import androidx.paging.coM2_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alarm.FragmentSupplier;

/**
 * Observer for watch faces in the custom fragment.
 * This class reacts to changes in watch face data, updating the UI accordingly.
 */
public final class WatchFaceListObserver implements Observer {
    public final int kind;
    public final WatchFaceCustomFragment fragment;

    /**
     * Constructs a new WatchFaceListObserver.
     *
     * @param fragment The WatchFaceCustomFragment to be updated.
     * @param kind     Which observed value this observer handles.
     */
    public WatchFaceListObserver(WatchFaceCustomFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Called when the observed watch face data is changed.
     * Either swaps in the adapter for a new list or submits the new paged data.
     *
     * @param value The new list of watch faces or the new paged data.
     */
    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                SwipeRefreshLayout swipeRefresh = this.fragment.binding.swipeRefresh;
                // Stops the refresh spinner only while it is showing.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                // Swaps in the same adapter with false, so the existing views are not kept in the
                // recycled pool.
                this.fragment.binding.watchFaceList
                        .swapAdapter(fragment.adapter,
                                false);
                // Runs after the swap so the adapter reacts to the new data while attached.
                this.fragment.adapter.notifyDataSetChanged();
                // The .bin files are paged to the adapter: kind 1 hands each page set on. The
                // paging built for the list before is no longer observed, so only the newest
                // submits.
                if (this.fragment.pages != null) {
                    this.fragment.pages.removeObservers(this.fragment.getViewLifecycleOwner());
                }
                this.fragment.pages = lpT5.catch_(new LpT8_2(new coM2_2(new FragmentSupplier(this.fragment, 23), null), null, new CoM2_2(6, 4, 12, false)).public_);
                this.fragment.pages.observe(this.fragment.getViewLifecycleOwner(), new WatchFaceListObserver(this.fragment, 1));
                return;
            }
            default: {
                PagingData pagingData = (PagingData) value;
                // Paged data is bound to the view lifecycle, not the fragment lifecycle, so
                // submission stops with the view.
                this.fragment.adapter.const_(this.fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}

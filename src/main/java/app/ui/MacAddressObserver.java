/*
 * Watches a boolean flag in LiveData. When the flag becomes true, it resets the flag to false so
 * each signal is handled once, reads the returned MAC address from the back stack entry's saved
 * state, and posts WatchFacePreviewGestureListener action 0 with that address to the recycler
 * view. The post waits the platform's medium animation time.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;

import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

public final class MacAddressObserver implements Observer {
    public final MainDiscoverBottomSheetFragment fragment;
    public final MutableLiveData liveData;
    public final NavBackStackEntry navHandle;

    public MacAddressObserver(MainDiscoverBottomSheetFragment fragment, MutableLiveData liveData, NavBackStackEntry navHandle) {
        this.fragment = fragment;
        this.liveData = liveData;
        this.navHandle = navHandle;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean, because unboxing null throws.
        if ((Boolean) obj) {
            // Reset before handling, so a later re-delivery of the same value finds false and does
            // nothing.
            liveData.setValue(Boolean.FALSE);
            String address = (String) navHandle.getSavedStateHandle()
                    .get("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS");
            // With no recycler view, for example after the view is gone, the returned address is
            // dropped.
            if (fragment.recyclerView != null) {
                fragment.recyclerView.postDelayed(new WatchFacePreviewGestureListener(0,
                                this,
                                address),
                        fragment.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        }
    }
}

/*
 * Binds a watch-face list screen whose only bound expression is the recycler view's visibility,
 * driven by the view model's firmwareMatches LiveData. The constructor looks up twenty view slots,
 * wraps the ViewStub slot, clears the tags of three views and requests a first bind. A LiveData
 * change arrives in throws_, which sets dirty bit 1. catch_ then takes and clears the flags,
 * registers the LiveData again as local field 0 and shows or hides the list. Last, it lets
 * listenerHolder.class_ run its own bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public final class WatchFaceListBinding3 extends ListScreenBinding {

    /**
     * Maps layout view IDs to slots 3 to 19. Slots 0 to 2 have no entry here. Slot 19 holds a
     * ViewStub, which the constructor wraps instead of passing it directly.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(2131363202, 3);
        viewIdMap.put(2131363772, 4);
        viewIdMap.put(2131363773, 5);
        viewIdMap.put(2131363763, 6);
        viewIdMap.put(2131363765, 7);
        viewIdMap.put(2131363769, 8);
        viewIdMap.put(2131363767, 9);
        viewIdMap.put(2131363771, 10);
        viewIdMap.put(2131363770, 11);
        viewIdMap.put(2131363766, 12);
        viewIdMap.put(2131363764, 13);
        viewIdMap.put(2131363778, 14);
        viewIdMap.put(2131363774, 15);
        viewIdMap.put(2131363776, 16);
        viewIdMap.put(2131363775, 17);
        viewIdMap.put(2131363777, 18);
        viewIdMap.put(2131362357, 19);
    }

    public long dirtyFlags = -1L;

    public WatchFaceListBinding3(View view) {
        // The 20 slots cover indexes 0 to 19.
        this(view, androidx.databinding.AUX_2.switch_(view, 20, null, viewIdMap));
    }

    private WatchFaceListBinding3(View view, Object[] bindings) {
        super(null, view, new androidx.databinding.Con_2((ViewStub) bindings[19]), (View) bindings[3],
                (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[0], (ConstraintLayout) bindings[1],
                (MaterialTextView) bindings[6], (MaterialButton) bindings[13], (MaterialButton) bindings[7],
                (MaterialButton) bindings[12], (MaterialButton) bindings[9], (MaterialCheckBox) bindings[8],
                (MaterialButton) bindings[11], (MaterialButton) bindings[10], (MaterialCardView) bindings[4],
                (AppCompatImageView) bindings[5], (LinearLayoutCompat) bindings[15],
                (AppCompatImageView) bindings[17], (LinearProgressIndicator) bindings[16],
                (MaterialTextView) bindings[18], (MaterialButton) bindings[14]);
        this.listenerHolder.native_ = this;
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.container.setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void catch_() {
        long _oldFlags;
        synchronized (this) {
            _oldFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WatchFaceViewModel2 vm = this.viewModel;
        Boolean liveValue = null;
        int vis = 0;

        // Mask 13 covers bits 1, 4 and 8. After the constructor's return_ the flags are 8, and 8 &
        // 13 = 8, so the first bind reads the LiveData. A later value change sets bit 1 and passes
        // the same test.
        long condBits = _oldFlags & 13L;
        boolean hasLiveData;
        if (condBits != 0L) {
            androidx.lifecycle.LiveData<?> observer;
            if (vm != null) {
                observer = vm.firmwareMatches;
            } else {
                observer = null;
            }
            // Registers the LiveData under local field 0, the id that throws_ handles. When there
            // is no view model, null is registered.
            import_(0, observer);
            if (observer != null) {
                liveValue = (Boolean) observer.getValue();
            }
            hasLiveData = liveValue != null;
            if (condBits != 0L) {
                // Bits 16 to 128 go only into the local copy and are never tested afterwards.
                _oldFlags |= hasLiveData ? 32L : 16L;
            }
        } else {
            hasLiveData = false;
        }

        long visibleBits = _oldFlags & 13L;
        if (visibleBits != 0L) {
            boolean listVisible;
            // Checking for null first keeps the unboxing from throwing, and a missing value counts
            // as false.
            if (hasLiveData)
                listVisible = liveValue;
            else
                listVisible = false;
            if (visibleBits != 0L) {
                _oldFlags |= listVisible ? 128L : 64L;
            }
            // vis starts at 0 (View.VISIBLE), and anything but a true value gives 8 (View.GONE).
            // For example, a null view model leaves liveValue null, which hides the list.
            if (!listVisible)
                vis = 8;
        }

        // Visibility is set only when one of bits 1, 4 or 8 was dirty.
        if ((_oldFlags & 13L) != 0L) {
            this.recyclerView.setVisibility(vis);
        }

        androidx.databinding.AUX_2 dc = this.listenerHolder.class_;
        if (dc != null)
            dc.class_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Only a value change (fieldId 0) on local field 0 sets bit 1 and returns true, which asks
        // for a rebind. All other ids return false.
        switch (localFieldId) {
            case 0: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}

/*
 * Binds the watch-face list screen: twenty views found through viewIndexMap go to
 * WatchFaceListBinding2, and emptyView is shown or hidden from the Boolean in the state's
 * firmwareMatches live data. catch_ takes and clears the flags under the lock, calls import_ with
 * id 0 and that live data, and makes emptyView visible only when the value is true. throws_ turns
 * a change from source 0 into flag bit 1, and return_ sets bit 8 for the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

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

public final class WatchFaceBinding2 extends WatchFaceListBinding2 {
    public static final SparseIntArray viewIndexMap;
    /**
     * Bit 1 marks a firmwareMatches change and bit 8 the initial pass; the value is -1 during
     * construction.
     */
    public long dirtyFlags;

    public WatchFaceBinding2(View view) {
        this(view, switch_(view, 20, null, viewIndexMap));
    }

    // Takes the views mapped once from the layout.
    private WatchFaceBinding2(View view, Object[] bindings) {
        super(null, view, (View) bindings[3], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[0], (ConstraintLayout) bindings[1], (MaterialTextView) bindings[6], (MaterialButton) bindings[14], (MaterialButton) bindings[7], (MaterialButton) bindings[12], (MaterialButton) bindings[9], (MaterialButton) bindings[13], (MaterialCheckBox) bindings[8], (MaterialButton) bindings[11], (MaterialButton) bindings[10], (MaterialCardView) bindings[4], (AppCompatImageView) bindings[5], (LinearLayoutCompat) bindings[16], (AppCompatImageView) bindings[18], (LinearProgressIndicator) bindings[17], (MaterialTextView) bindings[19], (MaterialButton) bindings[15]);
        this.dirtyFlags = -1L;
        // Tags are cleared on the empty view, the list and the refresh layout; the other views
        // keep theirs.
        this.emptyView.setTag(null);
        this.list.setTag(null);
        this.refreshLayout.setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        long dirty;
        boolean hasValue;
        int visibility = 0;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WatchFaceViewModel2 watchFaceViewModel2 = this.state;
        Boolean bool = null;
        // Mask 13 covers bits 1, 4 and 8, so either a live-data change or the initial pass
        // re-reads the value.
        long stateDirty = dirty & 13;
        if (stateDirty != 0) {
            androidx.lifecycle.MediatorLiveData<Object> visibleData = watchFaceViewModel2 != null ? watchFaceViewModel2.firmwareMatches : null;
            // Called on every such pass with id 0, even when visibleData is null; 0 is the same
            // localFieldId that throws_ accepts.
            import_(0, visibleData);
            if (visibleData != null) {
                bool = (Boolean) visibleData.getValue();
            }
            // A missing state, missing live data or unset value all leave bool null, and null is
            // treated as false below.
            hasValue = bool != null;
            if (stateDirty != 0) {
                dirty = hasValue ? dirty | 32 : dirty | 16;
            }
        } else {
            hasValue = false;
        }
        long visibleDirty = dirty & 13;
        if (visibleDirty != 0) {
            // The Boolean is unboxed only when hasValue is true, so a null value never reaches the
            // unboxing; null gives visible false and visibility 8, while TRUE gives 0.
            boolean visible = hasValue ? bool : false;
            if (visibleDirty != 0) {
                dirty = visible ? dirty | 128 : dirty | 64;
            }
            if (!visible) {
                // 8 is View.GONE, so the empty view disappears unless firmwareMatches holds true.
                visibility = 8;
            }
        }
        if ((dirty & 13) != 0) {
            this.emptyView.setVisibility(visibility);
        }
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only source 0, the live data passed to import_, is handled; any other source returns
        // false.
        if (localFieldId != 0) {
            return false;
        }
        // Field id 0 sets bit 1 so the next catch_ re-reads the value; any other field id returns
        // false without marking anything.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    static {
        // Maps layout ids to slots 3 to 19; slots 0 to 2, the refresh layout, header and list, are
        // not in this map.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(2131363202, 3);
        sparseIntArray.put(2131363772, 4);
        sparseIntArray.put(2131363773, 5);
        sparseIntArray.put(2131363763, 6);
        sparseIntArray.put(2131363765, 7);
        sparseIntArray.put(2131363769, 8);
        sparseIntArray.put(2131363767, 9);
        sparseIntArray.put(2131363771, 10);
        sparseIntArray.put(2131363770, 11);
        sparseIntArray.put(2131363766, 12);
        sparseIntArray.put(2131363768, 13);
        sparseIntArray.put(2131363764, 14);
        sparseIntArray.put(2131363778, 15);
        sparseIntArray.put(2131363774, 16);
        sparseIntArray.put(2131363776, 17);
        sparseIntArray.put(2131363775, 18);
        sparseIntArray.put(2131363777, 19);
    }
}

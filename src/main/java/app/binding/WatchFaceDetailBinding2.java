/*
 * Binds a watch-face detail layout that has no bound expressions. The constructor looks up ten
 * view slots, passes five chips and lists to the superclass, clears the root scroll view's tag and
 * schedules a first bind. That bind only resets the dirty flags, and no field changes are ever
 * observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

public final class WatchFaceDetailBinding2 extends ChipListBinding {

    /**
     * Maps layout view IDs to slots 1 to 9 of the bindings array; slot 0 is the root and is not
     * listed.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(2131363700, 1);
        viewIdMap.put(2131363697, 2);
        viewIdMap.put(2131363696, 3);
        viewIdMap.put(2131363695, 4);
        viewIdMap.put(2131363694, 5);
        viewIdMap.put(2131363693, 6);
        viewIdMap.put(2131363692, 7);
        viewIdMap.put(2131363708, 8);
        viewIdMap.put(2131363701, 9);
    }

    public long dirtyFlags = -1L;

    public WatchFaceDetailBinding2(View view) {
        // The slot count of 10 must exceed the largest index in viewIdMap, which is 9.
        this(view, androidx.databinding.AUX_2.switch_(view, 10, null, viewIdMap));
    }

    private WatchFaceDetailBinding2(View view, Object[] bindings) {
        super(null, view, (Chip) bindings[6], (RecyclerView) bindings[5], (Chip) bindings[3],
                (RecyclerView) bindings[2], (RecyclerView) bindings[9]);
        MaterialCardView cardView = (MaterialCardView) bindings[7];
        MaterialTextView secondTitle = (MaterialTextView) bindings[4];
        MaterialTextView firstTitle = (MaterialTextView) bindings[1];
        MaterialTextView thirdTitle = (MaterialTextView) bindings[8];
        ((NestedScrollView) bindings[0]).setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            // Nothing is bound, so running the bind only marks the state clean.
            this.dirtyFlags = 0L;
        }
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
            this.dirtyFlags = 4L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // No LiveData or observable is registered, so every change report is refused.
        return false;
    }
}

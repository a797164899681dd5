/*
 * Concrete binding that looks up the blood-oxygen detail views in an inflated root and passes them
 * to its base, but observes nothing and binds no data. Its dirtyFlags follow a fixed cycle:
 * return_ sets them to 0x1, native_ reports true while they are nonzero, and catch_ resets them to
 * zero without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;

public final class BloodOxygenDetailBinding extends BloodOxygenDetailsBinding2  {

/**
 * Maps each view id to its slot in the 20-slot array filled by switch_; slot 0 has no entry in
 * this table.
 */
public static final SparseIntArray viewIdToIndex;
static {
viewIdToIndex = new SparseIntArray();
viewIdToIndex.put(2131362042, 1);
viewIdToIndex.put(2131363537, 2);
viewIdToIndex.put(2131363258, 3);
viewIdToIndex.put(2131363245, 4);
viewIdToIndex.put(2131363218, 5);
viewIdToIndex.put(2131363221, 6);
viewIdToIndex.put(2131363241, 7);
viewIdToIndex.put(2131363225, 8);
viewIdToIndex.put(2131363226, 9);
viewIdToIndex.put(2131363228, 10);
viewIdToIndex.put(2131363229, 11);
viewIdToIndex.put(2131363204, 12);
viewIdToIndex.put(2131363205, 13);
viewIdToIndex.put(2131363224, 14);
viewIdToIndex.put(2131362179, 15);
viewIdToIndex.put(2131363242, 16);
viewIdToIndex.put(2131362178, 17);
viewIdToIndex.put(2131363222, 18);
viewIdToIndex.put(2131363247, 19);
}
public long dirtyFlags = -1L;


    public BloodOxygenDetailBinding(final View root) {
        // 20 is the array size: one more than the highest index in viewIdToIndex, which is 19.
        this(root, androidx.databinding.AUX_2.switch_(root, 20, null, viewIdToIndex));
    }

    // Takes the views from the mapped bindings array by their layout index
    private BloodOxygenDetailBinding(final View root,
                              final Object[] bindings
) {
        // Slots 1 to 4, 6, 8, 10, 12 and 18 are mapped in the table but are not passed to the
        // base.
        super(null, root,
                (BloodOxygenDailyAndDetailsChartsView) bindings[17],
                (BloodOxygenDailyAndDetailsChartsView) bindings[15],
                (CoordinatorLayout) bindings[0],
                (MaterialTextView) bindings[13],
                (LinearLayoutCompat) bindings[5],
                (AppCompatImageButton) bindings[14],
                (MaterialTextView) bindings[9],
                (MaterialTextView) bindings[11],
                (MaterialTextView) bindings[7],
                (HorizontalScrollView) bindings[16],
                (RecyclerView) bindings[19]
);
    // Clears the tag on the base's coordinatorLayout before the root is passed to while_.
    coordinatorLayout.setTag(null);

while_(root);

return_();}
    @Override
    public final void catch_() {
        synchronized (this) {
        dirtyFlags = 0;
    }
    }
    @Override
    public final boolean native_() {
        synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        }
        return false;
    }
    @Override
    public final void return_() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }

extends_();
}

    @Override
    public final boolean throws_(final int localFieldId,
                                  final int fieldId,
                                  final Object object) {
        // No field of this binding is observed, so every change report is declined.
        return false;
    }
    }

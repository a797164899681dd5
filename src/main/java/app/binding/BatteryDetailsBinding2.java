/*
 * Builds a BatteryDetailsBinding from a root view by casting the slots returned by switch_, and
 * keeps a single dirty bit instead of bound data. The constructor sets that bit through return_,
 * catch_ clears it and only forwards to the header stub's inner binding, and native_ reports
 * whether the bit is still set. No view-model value is read here, and throws_ declines every
 * change notice.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;

public final class BatteryDetailsBinding2 extends BatteryDetailsBinding {

    /**
     * Starts at -1, so every bit is set until the constructor's return_ narrows it to 0x1. Any
     * non-zero value makes native_ report pending work.
     */
    public long mDirtyFlags = -1L;
    /**
     * Each value is an index into the bindings array that the private constructor casts from,
     * running 1 to 15. Slot 0 has no key here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362205, 1);
        sViewsWithIds.put(2131362042, 2);
        sViewsWithIds.put(2131363537, 3);
        sViewsWithIds.put(2131362106, 4);
        sViewsWithIds.put(2131362094, 5);
        sViewsWithIds.put(2131362086, 6);
        sViewsWithIds.put(2131362089, 7);
        sViewsWithIds.put(2131362088, 8);
        sViewsWithIds.put(2131362085, 9);
        sViewsWithIds.put(2131362091, 10);
        sViewsWithIds.put(2131362092, 11);
        sViewsWithIds.put(2131362090, 12);
        sViewsWithIds.put(2131362087, 13);
        sViewsWithIds.put(2131362102, 14);
        sViewsWithIds.put(2131361950, 15);
    }

    public BatteryDetailsBinding2(View root) {
        // 16 is the slot count, so indexes run 0 to 15, which matches the highest value in
        // sViewsWithIds. No include table is passed.
        this(root, androidx.databinding.AUX_2.switch_(root, 16, null, sViewsWithIds));
    }

    private BatteryDetailsBinding2(View root, Object[] bindings) {

        // Slots: 0 the root container, 1 the coordinator, 8 the close button, 7 the title, 12 and 10
        // the two charts, 11 the scroller, 14 the list, 15 the header stub; the rest (app bar 2,
        // toolbar 3, card 4, layout 5, icons 6 and 13, barrier 9) are plain id views.
        super(null, root, new androidx.databinding.Con_2((ViewStub) bindings[15]),
                (AppCompatImageButton) bindings[8], (MaterialTextView) bindings[7],
                (BatteryDetailsChartsView) bindings[12], (BatteryDetailsChartsView) bindings[10],
                (HorizontalScrollView) bindings[11], (RecyclerView) bindings[14],
                (CoordinatorLayout) bindings[1], (LinearLayoutCompat) bindings[0]);

        // Gives the header stub's wrapper a reference back to this binding before the first
        // request is made.
        this.chartsViewHeaderPanel.native_ = this;
        this.container.setTag(null);
        this.while_(root);
        // return_ has to come last because it sets the dirty bit and calls extends_, and the slots
        // above must already be assigned by then.
        this.return_();
    }

    @Override
    public final void catch_() {
        // The bit is cleared before the header runs. A return_ made while the header binding is
        // working then leaves 0x1 set for the next pass instead of being wiped.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        androidx.databinding.AUX_2 headerPanelBinding = this.chartsViewHeaderPanel.class_;

        // The stub wrapper may hold no inner binding. In that case the pass only clears the flag.
        if (headerPanelBinding != null) {
            headerPanelBinding.class_();
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // catch_ registers nothing through import_, so every notice is declined and never marks
        // this binding dirty.
        return false;
    }
}

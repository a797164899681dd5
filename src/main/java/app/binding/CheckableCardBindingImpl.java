/*
 * Binds the checkable card row. Construction casts the found views into fields, clears their tags
 * and requests a rebind. catch_ later shows or hides the checkbox from its own checked state and,
 * on a full rebind, passes it with mItem to prN_2.k. return_ sets the pending bits, native_
 * reports them and catch_ takes and clears them, all under this object's lock. throws_ answers
 * false for every field change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.keys.ClickCallback;

public final class CheckableCardBindingImpl extends CheckableCardBinding {
    /**
     * Maps two view ids to slots 2 and 3 of the bindings array, so the icon and title are the
     * views reached by id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363758, 2);
        sparseIntArray.put(2131363755, 3);
    }

    /**
     * A plain field: assigning it marks nothing dirty, so a new value reaches the checkbox only on
     * the next pass that has bit 2 set.
     */
    public ClickCallback mItem;
    /**
     * Bits 1 and 2 both trigger the visibility update, but only bit 2 triggers the mItem call.
     */
    public long mDirtyFlags;

    public CheckableCardBindingImpl(Object obj, View view, MaterialTextView title, MaterialCardView card, MaterialCheckBox checkBox, AppCompatImageView icon) {
        super(obj, view, title, card, checkBox, icon);
    }

    /**
     * Binds an inflated row_watch_face: the root is the card, the tagged checkbox is slot 1, the
     * icon and title are found by id.
     */
    public CheckableCardBindingImpl(View root) {
        // The 4 matches the four slots, 0 to 3, that the private constructor casts.
        this(root, androidx.databinding.AUX_2.switch_(root, 4, null, sViewsWithIds));
    }

    private CheckableCardBindingImpl(View root, Object[] bindings) {
        this(null, root, (MaterialTextView) bindings[3], (MaterialCardView) bindings[0],
                (MaterialCheckBox) bindings[1], (AppCompatImageView) bindings[2]);
        ((View) bindings[1]).setTag(null);
        root.setTag(null);
        // while_ and return_ run only after every cast and tag clear, so the first rebind sees
        // complete fields.
        while_(root);
        return_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // Any nonzero value, such as the 2 left by return_, means a rebind is still waiting.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and zeroed in one locked step. A bit set while the views are being
            // updated therefore stays in the field for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int i = 0;
        if ((dirtyFlags & 3) != 0) {
            boolean checked = this.checkBox.isChecked();
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= checked ? 8 : 4;
            }
            // An unchecked box stays in the layout but is hidden.
            if (!checked) {
                i = 4;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // Example: flags 2 with an unchecked box give 2 & 3 = 2, so setVisibility(4) runs and
            // then the mItem call. Flags 1 would update the visibility alone.
            this.checkBox.setVisibility(i);
        }
        if ((dirtyFlags & 2) != 0) {
            com.bumptech.glide.prN_2.k(this.checkBox, null, this.mItem);
        }
    }
}

/*
 * Binds the checkable item row. The constructor casts the found views, clears the tags of the
 * root, checkbox and icon, and asks for a rebind. catch_ then sets the checkbox's visibility from
 * its checked state and, when bit 2 is pending, hands it with mItem to prN_2.k. return_, native_
 * and catch_ share mDirtyFlags under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.keys.ClickCallback;

public final class CheckableItemBindingImpl extends CheckableItemBinding {
    /**
     * Slots 2 and 3 come from these two ids and give the icon and title. Slots 0 and 1 are the
     * root card and the tagged checkbox.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363758, 2);
        sparseIntArray.put(2131363755, 3);
    }

    /**
     * Changing this field requests nothing by itself; its value is only read by catch_ when bit 2
     * is set.
     */
    public ClickCallback mItem;
    public long mDirtyFlags;

    public CheckableItemBindingImpl(Object obj, View view, MaterialTextView title, MaterialCardView card, MaterialCheckBox checkBox, AppCompatImageView icon) {
        super(obj, view, title, card, checkBox, icon);
    }

    /**
     * Binds an inflated row_watch_face_card: the root is the card, the checkbox and the icon are
     * tagged (the icon carries the id the lists' holders compare), the id'd title is looked up.
     */
    public CheckableItemBindingImpl(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 4, null, sViewsWithIds));
    }

    private CheckableItemBindingImpl(View root, Object[] bindings) {
        this(null, root, (MaterialTextView) bindings[3], (MaterialCardView) bindings[0],
                (MaterialCheckBox) bindings[1], (AppCompatImageView) bindings[2]);
        this.checkBox.setTag(null);
        this.icon.setTag(null);
        root.setTag(null);
        // Binding and the first dirty mark come last, after every field and tag is settled.
        while_(root);
        return_();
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
            // Assigns exactly 2 rather than adding it, so any bits already pending collapse into
            // one full rebind.
            this.mDirtyFlags = 2;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Always false, because no observed field belongs to this row.
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Because the take-and-zero is locked, two concurrent passes cannot both apply the
            // same pending bits; the second sees 0.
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
        // With flags 1 only the visibility is refreshed. With flags 2 the visibility is set and
        // then prN_2.k runs, in that order.
        if ((3 & dirtyFlags) != 0) {
            this.checkBox.setVisibility(i);
        }
        if ((2 & dirtyFlags) != 0) {
            com.bumptech.glide.prN_2.k(this.checkBox, null, this.mItem);
        }
    }
}

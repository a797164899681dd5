/*
 * Binds a selectable card row whose checkbox is shown only while checked and receives
 * checkedChangeListener through prN_2.k. The View constructor gets a 4-slot array from switch_ and
 * casts title, card, checkbox and image out of it. It then clears the checkbox and root tags and
 * calls while_ and return_. return_ stores pending bit 0x2. catch_ then applies checkbox
 * visibility for bit 0x1 or 0x2 and the listener only for 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.keys.ClickCallback;

public final class SelectableCardItemBinding extends SelectableCardBinding {

    public static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Assigning this marks nothing pending, so a new value reaches the checkbox only on a pass
     * where bit 0x2 is set, and return_ is what sets it.
     */
    public ClickCallback checkedChangeListener;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363758, 2);
        sViewsWithIds.put(2131363755, 3);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts as 0 (View.VISIBLE); an unchecked box gets 4 (View.INVISIBLE), which keeps its
        // space in the layout. Example: isChecked() false with flags 0x2 gives 0x2 & 0x3 nonzero
        // and visibility 4.
        int checkboxVisibility = 0;
        long checkedDirty = dirtyFlags & 0x3L;
        if (checkedDirty != 0) {
            boolean checked = this.checkbox.isChecked();
            if (checkedDirty != 0) {
                dirtyFlags |= checked ? 0x8L : 0x4L;
            }
            if (!checked) {
                checkboxVisibility = 4;
            }
        }
        if ((0x3L & dirtyFlags) != 0) {
            this.checkbox.setVisibility(checkboxVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            com.bumptech.glide.prN_2.k(this.checkbox, null, checkedChangeListener);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        extends_();
    }

    /**
     * Reports no handled change for any mask, field id or data.
     */
    @Override
    public final boolean throws_(int mask, int fieldId, java.lang.Object data) {
        return false;
    }

    public SelectableCardItemBinding(Object bindingComponent, View root
            , MaterialTextView titleView
            , MaterialCardView cardView
            , MaterialCheckBox checkbox
            , AppCompatImageView imageView
            ) {
        super(bindingComponent, root, titleView, cardView, checkbox, imageView);
    }

    /**
     * Binds an inflated row_watch_face_local: the root is the card, the tagged checkbox is the
     * bound view, the id'd image and title are only looked up.
     */
    public SelectableCardItemBinding(View root) {
        // 4 is one more than the highest slot read below, 3.
        this(root, androidx.databinding.AUX_2.switch_(root, 4, null, sViewsWithIds));
    }

    private SelectableCardItemBinding(View root, Object[] bindings) {
        this(null, root, (MaterialTextView) bindings[3], (MaterialCardView) bindings[0],
                (MaterialCheckBox) bindings[1], (AppCompatImageView) bindings[2]);
        ((View) bindings[1]).setTag(null);
        root.setTag(null);
        while_(root);
        return_();
    }
}

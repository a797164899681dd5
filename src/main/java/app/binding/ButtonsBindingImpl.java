/*
 * Binds a button row from a five-slot view array: slot 4 becomes the MaterialButton, slots 1 and 3
 * the two texts and slot 2 the image, all passed to ButtonRowBinding, and the root in slot 0 has
 * its tag cleared. mDirtyFlags is read and written only under the object's lock; return_ sets it
 * to 1 and calls extends_, native_ reports any set bit, and catch_ clears it with nothing to bind.
 * throws_ returns false whatever it is given.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonsBindingImpl extends ButtonRowBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362810, 1);
        sViewsWithIds.put(2131362809, 2);
        sViewsWithIds.put(2131362811, 3);
        sViewsWithIds.put(2131362398, 4);
    }

    public ButtonsBindingImpl(View root) {
        // The count 5 is one more than the largest slot value, 4, mapped in sViewsWithIds.
        this(root, androidx.databinding.AUX_2.switch_(root, 5, null, sViewsWithIds));
    }

    private ButtonsBindingImpl(View root, Object[] bindings) {
        this(null, root, (MaterialButton) bindings[4], (MaterialTextView) bindings[1], (AppCompatImageView) bindings[2], (MaterialTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        while_(root);
        return_();
    }

    public ButtonsBindingImpl(Object obj, View view, MaterialButton materialButton, MaterialTextView materialTextView, AppCompatImageView appCompatImageView, MaterialTextView materialTextView2) {
        super(obj, view, materialButton, materialTextView, appCompatImageView, materialTextView2);
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int i11, int i12, Object obj) {
        return false;
    }
}

/*
 * Binds a button-and-text layout that has no data fields to copy. The root constructor asks
 * switch_ for 3 views and takes the button and the text from the slots sViewIds lists. It clears
 * the tag on slot 0 and calls return_, which sets the flag to 1. catch_ then only clears the flag,
 * and native_ reports whether it is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

public final class SimpleButtonBindingImpl extends SimpleButtonBinding {

    public static final SparseIntArray sViewIds;

    public long mDirtyFlags;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(R.id.description_text, 1);
        sparseIntArray.put(R.id.action_button, 2);
    }

    public SimpleButtonBindingImpl(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 3, null, sViewIds));
    }

    private SimpleButtonBindingImpl(View root, Object[] bindings) {
        // Slot 2 is the button and slot 1 the text, matching sViewIds. Slot 0 is kept in no field
        // and is only cast to View to clear its tag.
        this(null, root, (MaterialButton) bindings[2], (MaterialTextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        while_(root);
        return_();
    }

    public SimpleButtonBindingImpl(Object object, View view, MaterialButton materialButton, MaterialTextView materialTextView) {
        super(object, view, materialButton, materialTextView);
    }

    @Override
    public final void catch_() {
        // Only resets mDirtyFlags, so after it native_ reports false until return_ runs again.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int i2, Object object) {
        // Returns false for every input and leaves mDirtyFlags unchanged.
        return false;
    }
}

/*
 * Binds a form with four TextInputEditText fields, taken from slots 4, 7, 10 and 13 of a
 * fourteen-slot view array and passed to QuadInputBinding; the root in slot 0 has its tag cleared.
 * mDirtyFlags is read and written only under the lock: return_ sets bit 4 and calls extends_,
 * native_ reports it, and catch_ clears it with no views to update. throws_ refuses every change
 * report.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class TextFieldsBindingImpl extends QuadInputBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362804, 1);
        sparseIntArray.put(2131362253, 2);
        sparseIntArray.put(2131362800, 3);
        sparseIntArray.put(2131362799, 4);
        sparseIntArray.put(2131362797, 5);
        sparseIntArray.put(2131362798, 6);
        sparseIntArray.put(2131362796, 7);
        sparseIntArray.put(2131362802, 8);
        sparseIntArray.put(2131362803, 9);
        sparseIntArray.put(2131362801, 10);
        sparseIntArray.put(2131362806, 11);
        sparseIntArray.put(2131362807, 12);
        sparseIntArray.put(2131362805, 13);
    }

    public TextFieldsBindingImpl(View root) {
        // 14 is one more than the highest slot value, 13, which is the slot of the last edit text.
        this(root, androidx.databinding.AUX_2.switch_(root, 14, null, sViewsWithIds));
    }

    private TextFieldsBindingImpl(View root, Object[] bindings) {
        this(null, root, (TextInputEditText) bindings[4], (TextInputEditText) bindings[7], (TextInputEditText) bindings[10], (TextInputEditText) bindings[13]);
        ((View) bindings[0]).setTag(null);
        while_(root);
        return_();
    }

    public TextFieldsBindingImpl(Object obj, View view, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4) {
        super(obj, view, textInputEditText, textInputEditText2, textInputEditText3, textInputEditText4);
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
            // Same result as a plain != 0 test: false when no bit is pending, otherwise true,
            // returned after the lock is released.
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int i11, int i12, Object obj) {
        return false;
    }
}

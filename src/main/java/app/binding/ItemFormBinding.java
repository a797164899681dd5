/*
 * Binds a scrolling form of four input groups, each made of a text input, its layout and a
 * divider, to fixed slots of a bindings array. Nothing is observed: throws_ never reports a
 * change, and catch_ only clears the dirty flags. So the constructor's call to return_ leaves the
 * binding pending once, and after the next catch_ nothing stays pending until return_ runs again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemFormBinding extends PlaceholderBinding {
    /**
     * Keys slots 1 to 11 of the bindings array. Slot 0, cast to NestedScrollView in the
     * constructor, has no key here.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362800, 1);
        sViewsWithIds.put(2131362799, 2);
        sViewsWithIds.put(2131362797, 3);
        sViewsWithIds.put(2131362798, 4);
        sViewsWithIds.put(2131362796, 5);
        sViewsWithIds.put(2131362802, 6);
        sViewsWithIds.put(2131362803, 7);
        sViewsWithIds.put(2131362801, 8);
        sViewsWithIds.put(2131362806, 9);
        sViewsWithIds.put(2131362807, 10);
        sViewsWithIds.put(2131362805, 11);
    }

    public ItemFormBinding(View root) {
        // 12 is the slot count, one more than the highest index read below (11).
        this(root, androidx.databinding.AUX_2.switch_(root, 12, null, sViewsWithIds));
    }

    private ItemFormBinding(View root, Object[] bindings) {
        super(root, 0, null);
        TextInputEditText secondInput = (TextInputEditText) bindings[5];
        MaterialDivider secondDivider = (MaterialDivider) bindings[3];
        TextInputLayout secondInputLayout = (TextInputLayout) bindings[4];
        TextInputEditText firstInput = (TextInputEditText) bindings[2];
        TextInputLayout firstInputLayout = (TextInputLayout) bindings[1];
        TextInputEditText thirdInput = (TextInputEditText) bindings[8];
        MaterialDivider thirdDivider = (MaterialDivider) bindings[6];
        TextInputLayout thirdInputLayout = (TextInputLayout) bindings[7];
        TextInputEditText fourthInput = (TextInputEditText) bindings[11];
        MaterialDivider fourthDivider = (MaterialDivider) bindings[9];
        TextInputLayout fourthInputLayout = (TextInputLayout) bindings[10];
        ((NestedScrollView) bindings[0]).setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}

/*
 * Binds a layout made of a container, an icon and a label that observes no data sources. throws_
 * always reports no change, and catch_ only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class SimpleTextBinding extends SummaryItemBinding {

    /**
     * Pairs two view IDs with bindings slots 1 and 2, which the private constructor casts to the
     * icon and the label.
     */
    public static final SparseIntArray labelViewIdToIndex = new SparseIntArray();
    public long mDirtyFlags;

    static {
        labelViewIdToIndex.put(2131362358, 1);
        labelViewIdToIndex.put(2131362360, 2);
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Setting bit 1 makes native_ report pending work until the next catch_ clears it.
     */
    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Asks AUX_2.switch_ for a bindings array of root, with 3 as the size argument.
     */
    public SimpleTextBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 3, null, labelViewIdToIndex));
    }

    /**
     * Slot 0 is the root ConstraintLayout, and only its tag is cleared before return_ requests the
     * first pass.
     */
    private SimpleTextBinding(View root, Object[] bindings) {
        this(null, root, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2]);
        this.container.setTag(null);
        while_(root);
        return_();
    }

    public SimpleTextBinding(Object bindingComponent, View root, ConstraintLayout layout, AppCompatImageView icon, MaterialTextView label) {
        super(bindingComponent, root, layout, icon, label);
    }
}

/*
 * Binds a card with a linear progress indicator, an image and a text, all taken from the layout
 * through viewIndexMap and passed to ProgressBinding. It pushes no data: return_ marks the binding
 * dirty and calls extends_, native_ reports the flag, and catch_ only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressCardBinding extends ProgressBinding {
    public static final SparseIntArray viewIndexMap;
    /**
     * Pending-update bits; after construction the only values written are 1 and 0.
     */
    public long dirtyFlags;

    public ProgressCardBinding(View view) {
        this(view, switch_(view, 4, null, viewIndexMap));
    }

    // Takes the views mapped once from the layout.
    private ProgressCardBinding(View view, Object[] bindings) {
        // Slot 0, the root ConstraintLayout, is not passed to the parent; its tag is cleared right
        // after the flags are set.
        super(null, view, (LinearProgressIndicator) bindings[1], (AppCompatImageView) bindings[2], (MaterialTextView) bindings[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            // With no bound values there is nothing to write, and clearing makes native_ return
            // false until return_ runs again.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    static {
        // Maps three layout ids to slots 1 to 3, which hold the indicator, the image and the text
        // passed to the parent.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(2131363198, 1);
        sparseIntArray.put(2131363201, 2);
        sparseIntArray.put(2131363203, 3);
    }
}

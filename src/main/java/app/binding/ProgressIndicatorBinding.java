/*
 * Binds a layout whose root ConstraintLayout holds two text views plus a linear and a circular
 * progress indicator, all found through the id table. No values are bound: return_ sets bit 1 and
 * catch_ only clears it, so native_ reports pending work just in between.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressIndicatorBinding
        extends ProgressBinding2 {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131361957, 1);
        sViewsWithIds.put(2131361974, 2);
        sViewsWithIds.put(2131361966, 3);
        sViewsWithIds.put(2131361967, 4);
    }

    /**
     * There are five slots: the root at 0 and the id-table views at 1 to 4.
     */
    public ProgressIndicatorBinding(View view) {
        this(view, androidx.databinding.AUX_2.switch_(view, 5, null, sViewsWithIds));
    }

    private ProgressIndicatorBinding(View view, Object[] mapBindings) {
        super(null, view, (MaterialTextView) mapBindings[1], (LinearProgressIndicator) mapBindings[3], (CircularProgressIndicator) mapBindings[4], (ConstraintLayout) mapBindings[0], (MaterialTextView) mapBindings[2]);
        // Only the root's tag is cleared, because every other view is reached by id.
        layout.setTag(null);
        while_(view);
        return_();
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        extends_();
    }

    /**
     * No fields are observed, so this never marks the binding dirty.
     */
    @Override
    public final boolean throws_(int i, int fieldId, Object obj) {
        return false;
    }
}

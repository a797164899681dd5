/*
 * Concrete binding for the watch-face colour sheet with no bound expressions: catch_ only clears
 * the pending bits, return_ sets bit 0x1 and calls extends_, native_ reports whether bits are
 * pending, and throws_ returns false. The views arrive through the constructor already resolved
 * and go straight to the base.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;

public final class BottomSheetWatchFaceColorContentBinding extends BottomSheetWatchFaceColorBinding {

    /**
     * Maps two view ids to slots 1 and 2.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363647, 1);
        sViewsWithIds.put(2131363648, 2);
    }

    public long mDirtyFlags;

    /**
     * Clears the bits without reading them, since no view here depends on data, so a pass after
     * any change does nothing but reset the flags.
     */
    @Override
    public final void catch_() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x1L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int mask, int fieldId, java.lang.Object data) {
        return false;
    }

    public BottomSheetWatchFaceColorContentBinding(Object bindingComponent, View root
            , BottomSheetWatchFaceColorView colorView
            , AppCompatImageView imageView
            , ConstraintLayout contentLayout
            ) {
        super(bindingComponent, root, colorView, imageView, contentLayout);
    }
}

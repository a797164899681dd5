/*
 * Coalesces sheet slide offsets into a single animation-frame post. A bottom-sheet or side-sheet
 * behavior is wrapped together with a runnable built from this instance. postOffset stores the
 * newest offset and posts that runnable to the sheet's view once. The posted flag is public and is
 * only ever set true here, so whatever runs the posted callback decides when another post can
 * happen. The remaining constructors reuse the same fields with kind 0, as a plain holder for a
 * Size, an offset, a byte array and a flag.
 */
package app.chart.label;

import android.util.Size;
import android.view.View;

import androidx.activity.coN_2;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetAccess;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.worker2.DelayedChartRunnable;

/**
 * Sheet Animator
 */
public class SheetAnimator {

    /**
     * Both fields are typed Object; postOffset casts them back according to kind, so kind must
     * match what the constructor stored.
     */
    public final Object callback, sheet;
    public boolean posted;
    public int offset;
    public int kind = 0;

    /**
     * @param sheet the bottom sheet behavior
     */
    public SheetAnimator(BottomSheetBehavior<?> sheet) {
        kind = 1;
        this.sheet = sheet;
        callback = new DelayedChartRunnable(this, 24);
    }

    /**
     * @param sheet the side sheet behavior
     */
    public SheetAnimator(SideSheetBehavior<?> sheet) {
        kind = 2;
        this.sheet = sheet;
        callback = new coN_2(this, 16);
    }

    /**
     * Post offset to views
     *
     * @param offset the offset
     */
    public void postOffset(int offset) {
        switch (kind) {
            case 1: {
                BottomSheetBehavior sideSheetBehavior = (BottomSheetBehavior) sheet;
                // Nothing is stored or posted while the behavior has no view reference or the
                // referenced view is gone, so an offset given at that time is dropped.
                if (null != BottomSheetAccess.viewRef(sideSheetBehavior)) {
                    View view = (View) BottomSheetAccess.viewRef(sideSheetBehavior).get();
                    if (null != view) {
                        this.offset = offset;
                        // While posted is true, later calls only replace offset, so a pending post
                        // is not duplicated.
                        if (!this.posted) {
                            ViewCompat.postOnAnimation(view, (DelayedChartRunnable) this.callback);
                            this.posted = true;
                        }
                    }
                }
                return;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheet;
                if (null != SideSheetAccess.viewRef(sideSheetBehavior)) {
                    View view = (View) SideSheetAccess.viewRef(sideSheetBehavior).get();
                    if (null != view) {
                        this.offset = offset;
                        if (!this.posted) {
                            ViewCompat.postOnAnimation(view, (coN_2) this.callback);
                            this.posted = true;
                        }
                    }
                }
            }
        }
    }

    public SheetAnimator(int offset) {
        this(new Size(0, 0), offset, null);
        kind = 0;
    }

    public SheetAnimator(@NonNull Size size, int offset, byte[] sheet) {
        kind = 0;
        posted = false;
        callback = size;
        this.offset = offset;
        this.sheet = sheet;
    }

    public SheetAnimator(@NonNull Size callback, boolean posted, int offset, byte[] sheet) {
        kind = 0;
        this.callback = callback;
        this.posted = posted;
        this.offset = offset;
        this.sheet = sheet;
    }

}

package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.LPt9_2;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.chart.paint.Utils;
import app.util.KClassHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Responds to app bar offset changes. The mode is fixed when the object is built: 0 for the no
 * argument form with a WeakReference target, 1 for a CollapsingToolbarLayout.
 */
public final class ToolbarOffsetHandler {
    public final int mode;
    public Object target;

    public ToolbarOffsetHandler() {
        this.mode = 0;
    }

    /**
     * Mode 1: the target must be the CollapsingToolbarLayout whose children are moved.
     */
    public ToolbarOffsetHandler(final CollapsingToolbarLayout target) {
        this.mode = 1;
        this.target = target;
    }

    /**
     * Mode 0 scales and fades a referenced image while the app bar collapses;
     * mode 1 moves the children of a collapsing toolbar layout.
     */
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int q) {
        switch (this.mode) {
            default: {
                final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                // The offset q is stored on the layout before the children move, because the text
                // helper setup below reads it back.
                collapsingToolbarLayout.q = q;
                final LPt9_2 insets = collapsingToolbarLayout.s;
                int insetTop;
                // With no insets the top inset counts as 0, so the expand range covers the full
                // height minus the minimum height.
                if (insets != null) {
                    insetTop = insets.final_();
                } else {
                    insetTop = 0;
                }
                final int childCount = collapsingToolbarLayout.getChildCount();
                int i = 0;
                while (i < childCount) {
                    final View child = collapsingToolbarLayout.getChildAt(i);
                    final com.google.android.material.appbar.PRN_2 childParams = (com.google.android.material.appbar.PRN_2) child.getLayoutParams();
                    final com.google.android.material.appbar.AuX_2 offsetHelper = CollapsingToolbarLayout.class_(child);
                    switch (childParams.catch_) {
                        default: {
                            break;
                        }
                        case 2: {
                            // Collapse mode 2 moves the child by a share of the scroll. For
                            // example, with a factor of 0.5 and q = -100, the child moves by 50.
                            offsetHelper.class_(Math.round(-q * childParams.class_));
                            break;
                        }
                        case 1: {
                            final com.google.android.material.appbar.AuX_2 pinnedHelper = CollapsingToolbarLayout.class_(child);
                            final FrameLayout.LayoutParams layoutParams = (com.google.android.material.appbar.PRN_2) child.getLayoutParams();
                            // Collapse mode 1 pins the child. It follows the scroll but is clamped
                            // so it never moves past the layout bottom, minus the child's own
                            // height, its bottom margin and its helper offset.
                            offsetHelper.class_(KClassHelper.clamp(-q, 0, collapsingToolbarLayout.getHeight() - pinnedHelper.class_ - child.getHeight() - layoutParams.bottomMargin));
                            break;
                        }
                    }
                    ++i;
                }
                collapsingToolbarLayout.final_();
                // A redraw is only needed when there is something to draw in the top inset area
                // and that inset is positive.
                if (collapsingToolbarLayout.h != null && insetTop > 0) {
                    ViewCompat.postInvalidateOnAnimation(collapsingToolbarLayout);
                }
                final int height = collapsingToolbarLayout.getHeight();
                final int expandRange = height - ViewCompat.getMinimumHeight(collapsingToolbarLayout) - insetTop;
                final float scrimHeight = (float)(height - collapsingToolbarLayout.getScrimVisibleHeightTrigger());
                final float range = (float)expandRange;
                // Share of the expand range at which the scrim starts, capped at 1. For example,
                // height 300, trigger 150 and range 200 give 0.75.
                final float min = Math.min(1.0f, scrimHeight / range);
                final com.google.android.material.internal.prN_2 textHelper = collapsingToolbarLayout.b;
                textHelper.final_ = min;
                textHelper.native_ = Utils.scaleAndOffset(1.0f, min, 0.5f, min);
                textHelper.public_ = collapsingToolbarLayout.q + expandRange;
                // The collapse fraction is |q| / range. For example, q = -100 with range 200 gives
                // 0.5.
                textHelper.while_(Math.abs(q) / range);
                return;
            }
            case 0: {
                // Mode 0: the target is a WeakReference. If it is null the method does nothing.
                final Reference reference = (WeakReference) this.target;
                if (reference != null) {
                    final View view = (AppCompatImageView) reference.get();
                    // Shows how far the bar is expanded: 1 when fully open, 0 when fully
                    // collapsed. For example, a range of 200 and q = -50 give 0.75. A range of 0
                    // gives 0/0, which is NaN.
                    float fraction = (appBarLayout.getTotalScrollRange() + q) / (float)appBarLayout.getTotalScrollRange();
                    if (Float.isNaN(fraction)) {
                        fraction = 0.0f;
                    }
                    view.setScaleX(fraction);
                    view.setScaleY(fraction);
                    // Moves the view left by its left edge times (1 - fraction), so it shrinks
                    // toward the parent's left side rather than its own.
                    view.setTranslationX(-1.0f * (view.getLeft() - view.getLeft() * fraction));
                    if (fraction < 1.0f) {
                        view.setAlpha(fraction);
                    } else {
                        view.setAlpha(1.0f);
                    }
                }
                return;
            }
        }
    }
}

package app.ads;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Responds to app bar offset changes. Mode 0 (the no argument form) has a WeakReference target;
 * the collapsing toolbar's own children are moved by the library's listener.
 */
public final class ToolbarOffsetHandler implements AppBarLayout.OnOffsetChangedListener {
    public final int mode;
    public Object target;

    public ToolbarOffsetHandler() {
        this.mode = 0;
    }

    /**
     * Mode 0 scales and fades a referenced image while the app bar collapses.
     */
    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int q) {
        switch (this.mode) {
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

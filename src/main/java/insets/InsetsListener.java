/*
 * Pads a view by the system-bar and display-cutout insets, on its sides or at its bottom depending
 * on kind, and leaves the other padding as it was set.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view clear of the system bars by padding it with their insets: kind 13 (the main screen
 * in landscape) on the left and right, every other kind (sheets and lists) at the bottom.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Asking for both inset types at once gives, for each side, the larger of the bar inset
        // and the cutout inset.
        Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        if (kind == 13) {
            // The padding is set, not added, so repeated inset dispatches don't make it grow.
            view.setPadding(bars.left, view.getPaddingTop(), bars.right, view.getPaddingBottom());
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        }
        // Returning the insets unconsumed lets child views still receive them.
        return windowInsets;
    }
}

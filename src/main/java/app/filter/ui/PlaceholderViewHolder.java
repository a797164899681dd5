package app.filter.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.lPt9_2;

/**
 * Holder for placeholder rows. `container` is set right after construction by the adapter.
 */
public final class PlaceholderViewHolder extends lPt9_2 {
    public ViewGroup container;

    public PlaceholderViewHolder(View view) {
        super(view);
    }
}

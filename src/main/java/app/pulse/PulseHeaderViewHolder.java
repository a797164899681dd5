package app.pulse;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.lPt9_2;

/**
 * Holds the header row; its container is set by the adapter after inflating.
 */
public final class PulseHeaderViewHolder extends lPt9_2 {
    public ViewGroup container;

    public PulseHeaderViewHolder(View view) {
        super(view);
    }
}

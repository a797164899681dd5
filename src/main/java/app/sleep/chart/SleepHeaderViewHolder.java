package app.sleep.chart;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.lPt9_2;

/**
 * Header row holder; container is set after construction and is null until then.
 */
public final class SleepHeaderViewHolder extends lPt9_2 {
    public ViewGroup container;

    public SleepHeaderViewHolder(View view) {
        super(view);
    }
}

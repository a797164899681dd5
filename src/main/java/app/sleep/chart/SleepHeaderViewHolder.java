/*
 * Header row view holder; the creating adapter assigns container after construction.
 */
package app.sleep.chart;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SleepHeaderViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public SleepHeaderViewHolder(View view) {
        super(view);
    }
}

/*
 * RecyclerView holder for a single item view; its container field stays null until something
 * assigns it.
 */
package app.bloodpressure.chart;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public ContainerViewHolder(final View view) {
        super(view);
    }
}

/*
 * Wraps an item view for a RecyclerView and exposes a container group, which starts null.
 */
package app.bloodoxygen;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;
    public ContainerViewHolder(View itemView) {
        super(itemView);
    }
}

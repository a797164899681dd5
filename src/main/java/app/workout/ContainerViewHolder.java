/*
 * Item holder that keeps a reference to a container group, set by whoever creates the holder.
 */
package app.workout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup container;

    public ContainerViewHolder(View itemView) {
        super(itemView);
    }
}

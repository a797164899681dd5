/*
 * Row holder whose container field stays null until the creating adapter assigns it after
 * construction.
 */
package app.stats;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public ContainerViewHolder(View view) {
        super(view);
    }
}

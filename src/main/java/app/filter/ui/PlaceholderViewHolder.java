/*
 * Placeholder row holder; the adapter assigns its container after construction.
 */
package app.filter.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public PlaceholderViewHolder(View view) {
        super(view);
    }
}

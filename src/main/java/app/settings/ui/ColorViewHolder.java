/*
 * Holds one row of the selection list. It labels the row's image for accessibility with the dialog
 * title and, on tap, moves the adapter's selectedIndex to this row.
 */
package app.settings.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageListAdapter adapter;

    public AppCompatImageView iconView;

    public ColorViewHolder(ImageListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        iconView = itemView.findViewById(2131363497);
        // The host's titleResId must be set before rows are created, because every row reuses that
        // title as its description.
        iconView.setContentDescription(adapter.host.getString(adapter.host.titleResId));
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        adapter.notifyItemChanged(adapter.selectedIndex); // Redraw the old selection and the new
        adapter.selectedIndex = getBindingAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedIndex);
    }

}

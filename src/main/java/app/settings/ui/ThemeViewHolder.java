/*
 * Holds one row of the theme list, with its heading text and preview icon. On tap it moves the
 * adapter's selectedPosition to this row.
 */
package app.settings.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ThemeAdapter adapter;

    public MaterialTextView titleView;
    public AppCompatImageView iconView;

    public ThemeViewHolder(ThemeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // android.R.id.title is a framework id, so the row layout must give its heading that id.
        titleView = itemView.findViewById(android.R.id.title);
        iconView = itemView.findViewById(2131363499);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        adapter.notifyItemChanged(adapter.selectedPosition); // Redraw the old selection and the new
        // The position is read at tap time, so it follows any moves made since the row was bound.
        adapter.selectedPosition = getBindingAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);
    }

}

/*
 * Icon row whose whole item view is clickable. A tap stores this row's position as the adapter's
 * selectedPosition and then confirms through the owning IconPickerFragment, so the new choice is
 * in place when confirm runs.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

public final class IconViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
    public AppCompatImageView iconView;
    public final MultiTypeAdapter adapter;

    public IconViewHolder(final MultiTypeAdapter adapter, final View view) {
        super(view);

        this.adapter = adapter;
        this.iconView = view.findViewById(R.id.icon);
        view.setOnClickListener(this);

    }

    @Override
    public final void onClick(final View view) {
        final int position = this.getBindingAdapterPosition();

        this.adapter.selectedPosition = position;
        ((IconPickerFragment) this.adapter.owner.get()).confirm();

    }

}

/*
 * One row of the icon list. A click stores the row's adapter position as the adapter's selection.
 * It then calls confirm on the IconPickerFragment2 held by the adapter's weak reference, which
 * must still be set.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

public final class IconViewHolder2
extends RecyclerView.ViewHolder
implements View.OnClickListener {

    public final IconAdapter adapter;
    public AppCompatImageView iconView;


    public IconViewHolder2(final IconAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        iconView = root.findViewById(R.id.image_view);
        root.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        final IconAdapter adapter = this.adapter;
        adapter.selectedPosition = getBindingAdapterPosition();

        ((IconPickerFragment2) adapter.fragmentRef.get()).confirm();
    }
}

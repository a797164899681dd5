/*
 * One text row of a ChoiceAdapter list. A click marks the previous and the new selected rows as
 * changed, so both rebind. It then confirms the BottomEditorDialog held by the adapter's weak
 * reference.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class TextItemViewHolder
extends RecyclerView.ViewHolder
implements View.OnClickListener {

    public final ChoiceAdapter adapter;

    public LinearLayoutCompat rowView;
    public TextView titleView;

    public TextItemViewHolder(final ChoiceAdapter adapter, final View root) {
        super(root);
        this.adapter = adapter;
        titleView = root.findViewById(android.R.id.title);
        // The click listener sits on this inner layout, not on the holder's root view.
        rowView = root.findViewById(android.R.id.text1);
        rowView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        final ChoiceAdapter adapter = this.adapter;
        // The old index is notified before it is overwritten, so its row redraws without the
        // selection.
        adapter.notifyItemChanged(adapter.selectedIndex);

        adapter.selectedIndex = getBindingAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedIndex);

        ((BottomEditorDialog) adapter.fragmentRef.get()).confirm();
    }
}

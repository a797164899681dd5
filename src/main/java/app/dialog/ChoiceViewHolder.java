/*
 * Choice row whose whole item view is clickable. A tap refreshes the previously selected row,
 * moves the adapter's selectedIndex to this row's position and refreshes this row so both redraw
 * their selected state, then asks the owning BottomEditorDialog to confirm.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public MaterialTextView textView;
    public final ChoiceAdapter adapter;

    public ChoiceViewHolder(final ChoiceAdapter adapter, final View view) {
        super(view);

        this.adapter = adapter;
        this.textView = view.findViewById(android.R.id.text1);
        view.setOnClickListener(this);
    }


    @Override
    public final void onClick(View view) {
        final ChoiceAdapter adapter = this.adapter;
        adapter.notifyItemChanged(adapter.selectedIndex);
        adapter.selectedIndex = this.getBindingAdapterPosition();

        adapter.notifyItemChanged(adapter.selectedIndex);
        ((BottomEditorDialog) adapter.fragmentRef.get()).confirm();
    }
}

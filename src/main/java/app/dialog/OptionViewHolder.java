/*
 * Option row with separate title and text views, where only the text view takes clicks. A tap
 * refreshes the old selection, moves the adapter's selectedPosition to this row and refreshes it,
 * then calls confirm on the BottomEditorDialog held by the adapter's weak reference.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
    public TextView titleView;
    public TextView textView;
    public final SleepDetailsAdapter adapter;

    public OptionViewHolder(final SleepDetailsAdapter adapter, final View view) {
        super(view);

        this.adapter = adapter;
        this.titleView = view.findViewById(android.R.id.title);
        this.textView = view.findViewById(android.R.id.text1);
        this.textView.setOnClickListener(this);
    }

    @Override
    public final void onClick(final View view) {
        final SleepDetailsAdapter adapter = this.adapter;
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = this.getBindingAdapterPosition();
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);

        ((BottomEditorDialog) this.adapter.fragment.get()).confirm();
    }
}

/*
 * Shows one watch-face template in the new-face grid. When its card is tapped, it looks up the
 * template's entry through the adapter and navigates from the owning WatchFaceEditNewFragment to
 * the editor, passing the entry's key as the argument.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.WatchFacePreviewBinding;

import java.util.Map;

/**
 * A template of the new-watch-face grid: shows the face's preview; a tap opens the editor on a copy
 * of that template.
 */
public final class WatchFacePreviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceListAdapter3 adapter;
    public final WatchFacePreviewBinding binding;

    public WatchFacePreviewViewHolder(WatchFaceListAdapter3 adapter, WatchFacePreviewBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // Only the card takes clicks, not the whole row root.
        this.binding.card.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        // getBindingAdapterPosition returns -1 while the row is unbound or being removed, and then
        // the tap does nothing; a cleared fragment reference also ends the tap with no navigation.
        if (position > -1 && adapter.fragmentRef != null && adapter.fragmentRef.get() != null) {
            Map.Entry entry = (Map.Entry) adapter.catch_(position);
            if (entry != null) {
                NavHostFragment.findNavController((WatchFaceEditNewFragment) adapter.fragmentRef.get())
                        .navigate(new EditWatchFaceAction((String) entry.getKey()));
            }
        }
    }
}

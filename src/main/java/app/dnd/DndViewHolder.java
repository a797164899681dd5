/*
 * A list row for one DND entry that opens the entry's editor when its card is clicked.
 */
package app.dnd;

import app.alarm.RecordAdapter;
import app.binding.BaseFilterToggleBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.ui.dnd.DndFragment;

public final class DndViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RecordAdapter fragmentRef;
    public final BaseFilterToggleBinding binding;

    public DndViewHolder(RecordAdapter fragmentRef, BaseFilterToggleBinding binding) {
        super(binding.getRoot());
        this.fragmentRef = fragmentRef;
        this.binding = binding;
        // The holder is the only click listener set here, and onClick then filters by view id.
        binding.card.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131363513) {
            // A position of -1 means the holder is no longer bound to an adapter item, so clicks
            // on a stale row are ignored.
            if (getBindingAdapterPosition() > -1 && com.bumptech.glide.prN_2.else_()) {
                DndFragment fragment = (DndFragment) this.fragmentRef.fragmentRef.get();
                if (com.bumptech.glide.PRn.F(fragment)) {
                    ActionDndToDndEdit directions = new ActionDndToDndEdit();
                    directions.values.put("dndEntityId", binding.filterState.getId());
                    ((DndFragment) fragmentRef.fragmentRef.get()).setupExitTransition();
                    android.support.v4.media.session.PRN_2.package_(((DndFragment) fragmentRef.fragmentRef.get()).getView())
                            .navigate(directions);
                }
            }
        }
    }

}

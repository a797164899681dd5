/*
 * Turns a tap on a colour item into the dialog's current colour: it records the tapped row on the
 * adapter, then puts a clone of that row's WatchFaceColor into the view model.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BottomSheetWatchFaceColorBinding;

import hu.selronia.tibowa.model.WatchFaceColor;

/**
 * A {@link RecyclerView.ViewHolder} to manage click events on color items
 * and prepare {@link BottomSheetWatchFaceColorDialogFragment} correspondingly.
 */
public final class WatchFaceColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceColorAdapter adapter;
    public final BottomSheetWatchFaceColorBinding binding;

    public WatchFaceColorViewHolder(WatchFaceColorAdapter adapter, BottomSheetWatchFaceColorBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        this.binding.contentLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // getBindingAdapterPosition returns -1 when the row is not bound to the adapter, which the
        // check below skips.
        adapter.selectedPosition = getBindingAdapterPosition();
        if (adapter.selectedPosition > -1 && adapter.fragmentRef != null && adapter.fragmentRef.get() != null) {
            WatchFaceColor selectedColor;
            try {
                selectedColor = (WatchFaceColor) adapter.getCurrentList().get(adapter.selectedPosition);
                // colorEvent is reset before watchFaceColor is set because WatchFaceColorObserver
                // indexes the new colour's array with colorEvent; e.g. stop 3 selected and a
                // two-stop colour tapped resets the index to 0.
                if (((Integer) adapter.fragmentRef.get().viewModel.colorEvent.getValue()).intValue() >= selectedColor.getPositions().length) {
                    adapter.fragmentRef.get().viewModel.colorEvent.setValue(0);
                }
                adapter.fragmentRef.get().viewModel.watchFaceColor.setValue(selectedColor.clone());
            } catch (Exception ex) {
                Log.e("TiBoWa", "BottomSheetWatchFaceColorDialogFragment.onClick() ", ex);
            }
        }
    }
}

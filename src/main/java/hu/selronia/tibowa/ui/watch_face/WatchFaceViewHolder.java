/*
 * Holds one row of the watch-face element list. Clicks on the whole row and on its button go to
 * the same onClick. onClick takes the element at the current adapter position from the adapter's
 * differ. It then either refreshes a preview through the fragment held by fragmentRef or edits the
 * selection set in that fragment's view model, writing the set back through setValue so its
 * observers run.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.WatchFaceElement2;
import app.chart.label.WatchFaceElement;
import app.chart.label.ElementType;

import app.binding.WatchFaceBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WatchFaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceAdapter adapter;
    public final WatchFaceBinding binding;

    public WatchFaceViewHolder(WatchFaceAdapter watchFaceAdapter, WatchFaceBinding watchFaceBinding) {
        super(watchFaceBinding.root);
        this.adapter = watchFaceAdapter;
        this.binding = watchFaceBinding;
        // The row and its button share this listener, and onClick tells them apart by view id.
        this.itemView.setOnClickListener(this);
        watchFaceBinding.button.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int bindingAdapterPosition = getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound. A click in that
        // state is ignored.
        if (bindingAdapterPosition > -1) {
            int id = view.getId();
            WatchFaceAdapter watchFaceAdapter = this.adapter;
            WatchFaceElement2 watchFaceLayerRef = (WatchFaceElement2) watchFaceAdapter.differ.get(bindingAdapterPosition);
            WatchFaceBinding watchFaceBinding = this.binding;
            // The button refreshes the dial preview for the dial element and the whole watch-face
            // preview for any other element, then redraws this row.
            if (id == watchFaceBinding.button.getId()) {
                if (watchFaceLayerRef.getWatchFaceElementType() == ElementType.dial) {
                    watchFaceAdapter.fragmentRef.get().updateDialPreview();
                } else {
                    watchFaceAdapter.fragmentRef.get().refreshWatchFacePreview();
                }
                watchFaceAdapter.notifyItemChanged(bindingAdapterPosition);
                return;
            }
            if (id == watchFaceBinding.layout.getId()) {
                WatchFaceLayerSet watchFaceLayerSet = watchFaceAdapter.fragmentRef.get().viewModel.selection.getValue();
                WatchFaceAdapter boundAdapter = (WatchFaceAdapter) getBindingAdapter();
                // When editorEvent is true, selection is single: the first selected element is
                // removed and its row redrawn, and the clicked element is added unless it was that
                // same element. Clicking the current selection therefore clears it.
                if (((Boolean) watchFaceAdapter.fragmentRef.get().viewModel.editorEvent.getValue()).booleanValue()) {
                    WatchFaceElement2 firstLayer = watchFaceLayerSet.firstItem();
                    watchFaceLayerSet.remove(firstLayer);
                    watchFaceAdapter.notifyItemChanged(boundAdapter.differ.indexOf(firstLayer));
                    if (watchFaceLayerRef != firstLayer) {
                        watchFaceLayerSet.add(watchFaceLayerRef);
                    }
                    watchFaceAdapter.fragmentRef.get().viewModel.selection.setValue(watchFaceLayerSet);
                    return;
                }
                // Otherwise a click toggles the element's membership in the set. Only the removal
                // path calls notifyItemChanged here.
                if (watchFaceLayerSet.contains(watchFaceLayerRef)) {
                    watchFaceLayerSet.remove(watchFaceLayerRef);
                    watchFaceAdapter.notifyItemChanged(boundAdapter.differ.indexOf(watchFaceLayerRef));
                } else {
                    watchFaceLayerSet.add(watchFaceLayerRef);
                }
                // The same mutated set is set again so that observers of selection are notified.
                watchFaceAdapter.fragmentRef.get().viewModel.selection.setValue(watchFaceLayerSet);
            }
        }
    }
}

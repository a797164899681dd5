package hu.selronia.tibowa.ui.watch_face;

import layer.WatchFaceLayer;
import layer.WatchFaceLayerRef;
import layer.WatchFaceLayerType;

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
        this.itemView.setOnClickListener(this);
        watchFaceBinding.primaryButton.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int bindingAdapterPosition = getBindingAdapterPosition();
        if (bindingAdapterPosition > -1) {
            int id = view.getId();
            WatchFaceAdapter watchFaceAdapter = this.adapter;
            WatchFaceLayerRef watchFaceLayerRef = (WatchFaceLayer) watchFaceAdapter.differ.getItem(bindingAdapterPosition);
            WatchFaceBinding watchFaceBinding = this.binding;
            if (id == watchFaceBinding.primaryButton.getId()) {
                if (watchFaceLayerRef.getWatchFaceElementType() == WatchFaceLayerType.dial) {
                    ((WatchFaceEditFragment) watchFaceAdapter.fragmentRef.get()).updateDialPreview();
                } else {
                    ((WatchFaceEditFragment) watchFaceAdapter.fragmentRef.get()).refreshWatchFacePreview();
                }
                watchFaceAdapter.notifyItemChanged(bindingAdapterPosition);
                return;
            }
            if (id == watchFaceBinding.selectButton.getId()) {
                WatchFaceLayerSet watchFaceLayerSet = (WatchFaceLayerSet) ((WatchFaceEditFragment) watchFaceAdapter.fragmentRef.get()).viewModel.elements.getValue();
                WatchFaceAdapter boundAdapter = (WatchFaceAdapter) getBindingAdapter();
                if (((Boolean) ((WatchFaceEditFragment) watchFaceAdapter.fragmentRef.get()).viewModel.multiSelect.getValue()).booleanValue()) {
                    WatchFaceLayer firstLayer = watchFaceLayerSet.firstItem();
                    watchFaceLayerSet.remove(firstLayer);
                    watchFaceAdapter.notifyItemChanged(boundAdapter.differ.indexOf(firstLayer));
                    if (watchFaceLayerRef != firstLayer) {
                        watchFaceLayerSet.add(watchFaceLayerRef);
                    }
                    ((WatchFaceEditFragment) watchFaceAdapter.fragmentRef.get()).viewModel.elements.setValue(watchFaceLayerSet);
                    return;
                }
                if (watchFaceLayerSet.contains(watchFaceLayerRef)) {
                    watchFaceLayerSet.remove(watchFaceLayerRef);
                    watchFaceAdapter.notifyItemChanged(boundAdapter.differ.indexOf(watchFaceLayerRef));
                } else {
                    watchFaceLayerSet.add(watchFaceLayerRef);
                }
                ((WatchFaceEditFragment) watchFaceAdapter.fragmentRef.get()).viewModel.elements.setValue(watchFaceLayerSet);
            }
        }
    }
}

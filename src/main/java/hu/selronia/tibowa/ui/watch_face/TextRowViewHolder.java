/*
 * Each row's button removes the font named by that row. The holder looks up the current item,
 * changes the shared watch-face model, resubmits the model to the adapter and then refreshes the
 * parent editor.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SimpleButtonBinding;

import hu.selronia.tibowa.model.WatchFaceModel;

/**
 * Row of the resource editor's font list: shows the font's file name; its button removes the font
 * from the edited watch face.
 */
public final class TextRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceListAdapter2 adapter;
    public final SimpleButtonBinding binding;

    public TextRowViewHolder(WatchFaceListAdapter2 adapter, SimpleButtonBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        this.binding.actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        // -1 means the holder currently has no adapter position, for example while it is being
        // removed. The fragment is reached only through the adapter's weak reference and may
        // already be gone.
        if (position > -1 && adapter.fragmentRef != null && adapter.fragmentRef.get() != null) {
            WatchFaceEditResourceFragment fragment = (WatchFaceEditResourceFragment) adapter.fragmentRef.get();
            WatchFaceModel model = fragment.viewModel.watchFaceModel.getValue();
            if (model != null) {
                // List items are the resource names as Strings. The model is changed first so that
                // the resubmitted list no longer contains this name.
                model.removeResource((String) adapter.getCurrentList().get(position));
                adapter.submitModel(model);
                WatchFaceEditResourceFragment.refreshParentEditor(fragment);
            }
        }
    }
}

/*
 * Row holder for the resource list of the watch face editor, with two buttons. resetButton records
 * the row's resource on the editing fragment and starts an image picker with request code 4. It
 * tries an open-document picker for PNG or JPEG first, then a chooser over the media store, then a
 * get-content chooser. saveButton, when the row carries an image resource, updates the model's
 * resources for the element and section and recounts the image's sections. It then submits the
 * model again and refreshes the parent editor.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.WatchFaceDetailBinding3;
import app.di.ServiceLocator;
import app.chart.label.ElementResource;
import app.chart.label.ImageResource;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.model.WatchFaceModel;

public final class WatchFaceResourceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceDetailBinding3 binding;
    public final WatchFaceListAdapter2 fragment;

    public WatchFaceResourceHolder(@NonNull WatchFaceListAdapter2 fragment, @NonNull WatchFaceDetailBinding3 itemBinding) {
        super(itemBinding.for_);
        this.fragment = fragment;
        this.binding = itemBinding;
        itemBinding.resetButton.setOnClickListener(this);
        itemBinding.saveButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // An unbound holder, with position -1, ignores taps.
        if (getBindingAdapterPosition() > -1) {
            if (v.getId() == this.binding.resetButton.getId()) {
                ElementResource item = (ElementResource) this.fragment.getCurrentList().get(getBindingAdapterPosition());
                ((WatchFaceEditResourceFragment) this.fragment.fragmentRef.get()).pickerConfig = item;
                String[] mimetypes = new String[]{"image/png", "image/jpeg"};
                Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                picker.addCategory(Intent.CATEGORY_OPENABLE);
                picker.setType("image/*");
                picker.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                try {
                    // resolveActivity returns null when no app handles the intent, and then the
                    // next picker is tried.
                    if (picker.resolveActivity(((WatchFaceEditResourceFragment) this.fragment.fragmentRef.get()).getContext().getPackageManager()) != null) {
                        ((WatchFaceEditResourceFragment) this.fragment.fragmentRef.get()).startActivityForResult(picker, 4);
                    } else {
                        picker = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null);
                        if (picker.resolveActivity(((WatchFaceEditResourceFragment) this.fragment.fragmentRef.get()).getContext().getPackageManager()) != null) {
                            ((WatchFaceEditResourceFragment) this.fragment.fragmentRef.get()).startActivityForResult(picker, 4);
                        } else {
                            // The last fallback starts without a resolve check; an
                            // ActivityNotFoundException from any of the starts is caught and
                            // logged.
                            picker = new Intent(Intent.ACTION_GET_CONTENT);
                            picker.addCategory(Intent.CATEGORY_OPENABLE);
                            picker.setType("image/*");
                            picker.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                            picker = Intent.createChooser(picker, null);
                            ((WatchFaceEditResourceFragment) this.fragment.fragmentRef.get()).startActivityForResult(picker, 4);
                        }
                    }
                } catch (ActivityNotFoundException anfe) {
                    ServiceLocator.getAppComponent().logError("WatchFaceEditResourceFragment.watchFaceEditResourceImageRowButtonNew", anfe);
                }
                return;
            }
            if (v.getId() == this.binding.saveButton.getId()) {
                WatchFaceModel watchFace = ((WatchFaceEditResourceFragment) this.fragment.fragmentRef.get()).viewModel.watchFaceModel.getValue();
                ElementResource resourceModel = (ElementResource) this.fragment.getCurrentList().get(getBindingAdapterPosition());
                ImageResource ris = resourceModel.getResourceImage();
                // Without an image or its resource, the model is left unchanged but is still
                // submitted again and the editor refreshed.
                if (ris != null && ris.getResource() != null) {
                    watchFace.updateResources(resourceModel.getWatchFaceElement(), resourceModel.getSectionType());
                    if (resourceModel.getWatchFaceElement().getResourceImage() != null) {
                        // The count is taken after updateResources, so the image's sections match
                        // what the model now holds.
                        int pr = watchFace.countResources(resourceModel.getWatchFaceElement());
                        resourceModel.getWatchFaceElement().getResourceImage().setSections(pr);
                    }
                }
                this.fragment.submitModel(watchFace);
                WatchFaceEditResourceFragment.refreshParentEditor((WatchFaceEditResourceFragment) this.fragment.fragmentRef.get());
            }
        }
    }
}

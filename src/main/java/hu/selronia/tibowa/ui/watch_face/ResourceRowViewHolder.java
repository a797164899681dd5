/*
 * Row holder in the resource editor list with two buttons. The cancelButton opens an image picker
 * for the row's resource, and the saveButton removes the row's image from the watch face model.
 * Every picker path uses request code 3, so the fragment's result handling sees one code whichever
 * launcher ran. Removal recounts the sections of character layers tied to the removed file's
 * folder, then resubmits the model and refreshes the parent editor.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.WatchFaceEditorBaseBinding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.watch.AppConstants;
import app.di.ServiceLocator;
import app.chart.label.ResourceDirectory;
import app.chart.label.ResourceReference;
import app.chart.label.WatchFaceElement2;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.File;

public final class ResourceRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public final WatchFaceEditorBaseBinding binding;
  public final WatchFaceListAdapter2 adapter;

  public ResourceRowViewHolder(WatchFaceListAdapter2 adapter,
                               WatchFaceEditorBaseBinding binding) {
    super(binding.getRoot());
    this.adapter = adapter;
    this.binding = binding;
    this.binding.cancelButton.setOnClickListener(this);
    this.binding.saveButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // -1 means the holder is unbound, so neither button acts.
    if (getBindingAdapterPosition() > -1) {
      if (view.getId() == binding.cancelButton.getId()) {
        // Stored on the fragment so the picked image can later be matched to the row that asked
        // for it.
        ResourceReference resourceReference = (ResourceReference) adapter.getCurrentList().get(getBindingAdapterPosition());
        ((WatchFaceEditResourceFragment) adapter.fragmentRef.get()).resourceKind = resourceReference;
        final String[] acceptedMimeTypes = new String[]{"image/png", "image/jpeg"};
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptedMimeTypes);
        try {
          // A null result means no app handles the intent; checking first avoids launching into
          // ActivityNotFoundException.
          if (intent.resolveActivity(((WatchFaceEditResourceFragment) adapter.fragmentRef.get()).getContext().getPackageManager()) != null) {
            ((WatchFaceEditResourceFragment) adapter.fragmentRef.get()).startActivityForResult(intent, 3);
          }
          else {
            // No document picker: try the gallery picker, then GET_CONTENT
            Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // A chooser with a null title uses the platform's default title.
            Intent chooserIntent = Intent.createChooser(pickIntent, null);
            if (chooserIntent.resolveActivity(((WatchFaceEditResourceFragment) adapter.fragmentRef.get()).getContext().getPackageManager()) != null) {
              ((WatchFaceEditResourceFragment) adapter.fragmentRef.get()).startActivityForResult(chooserIntent, 3);
            }
            else {
              // This last fallback is launched without a resolve check, so a device with no
              // handler reaches the ActivityNotFoundException catch and is only reported.
              intent = new Intent(Intent.ACTION_GET_CONTENT);
              intent.addCategory(Intent.CATEGORY_OPENABLE);
              intent.setType("image/*");
              intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptedMimeTypes);
              Intent fallbackIntent = Intent.createChooser(intent, null);
              ((WatchFaceEditResourceFragment) adapter.fragmentRef.get()).startActivityForResult(fallbackIntent, 3);
            }
          }
        }
        catch (ActivityNotFoundException ex) {
          ServiceLocator.getAppComponent().reportError(
              "WatchFaceEditResourceFragment.watchFaceEditResourceImageRowButtonNew", ex);
        }
      }
      else if (view.getId() == binding.saveButton.getId()) {
        WatchFaceModel model = ((WatchFaceEditResourceFragment) adapter.fragmentRef.get()).viewModel.watchFaceModel.getValue();
        ResourceReference resourceReference = (ResourceReference) adapter.getCurrentList().get(getBindingAdapterPosition());
        // Rows with no image or no resource path skip the removal but still resubmit and refresh
        // below.
        if (resourceReference.getResourceImage() != null
            && resourceReference.getResourceImage().getResource() != null) {
          String removeResource = resourceReference.getResourceImage().getResource();
          model.removeResource(removeResource);
          // The key is the character directory prefix, then the removed file's folder name and a
          // separator. For a resource "a/digits/3.png" that is the prefix followed by "digits/".
          String directoryReference = ResourceDirectory.resourceCharacter.getDirectoryName()
                  + new File(removeResource).getParentFile().getName() + File.separator;
          // Recount the sections of layers that use the removed resource's folder
          for (WatchFaceElement2 layer : model.getElements().values()) {
            // Only layers whose character resource string equals that key exactly are recounted.
            if (layer.getResourceCharacter() != null && directoryReference.equals(layer.getResourceCharacter().getResource())) {
              // The count is taken after removeResource, so it reflects the model without the
              // removed file.
              int charCount = model.countResources(layer);
              layer.getResourceCharacter().setSections(charCount);
            }
          }
        }
        // Resubmitting the model is what makes the list redraw after the removal.
        adapter.submitModel(model);
        WatchFaceEditResourceFragment.refreshParentEditor((WatchFaceEditResourceFragment) adapter.fragmentRef.get());
      }
    }
  }
}

/*
 * Holds the state of the watch face editor screen as LiveData values. onCreate fills them once
 * from the navigation arguments, which name either a bundled asset or a file. loadModel later
 * reads the model from whichever of the two was given.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.os.Bundle;
import android.util.Size;

import androidx.activity.coN_2;
import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import app.watch.AppComponent;
import app.support.FileUtils;
import app.support.WatchFaceRenderer;
import app.ads.AppViewModel;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.File;

public final class WatchFaceViewModel extends AppViewModel {
    public final MediatorLiveData<Object> faceId = new MediatorLiveData<>();
    public final MediatorLiveData<String> usedColors = new MediatorLiveData<>();
    public final MediatorLiveData<String> errorMessage = new MediatorLiveData<>();
    public final MediatorLiveData<Object> status = new MediatorLiveData<>();
    public final MediatorLiveData<WatchFaceLayerSet> selection = new MediatorLiveData<>();
    public final MediatorLiveData<Object> initialized = new MediatorLiveData<>();
    public final MediatorLiveData<WatchFaceModel> watchFaceModel = new MediatorLiveData<>();
    public final MediatorLiveData<Object> editorEvent = new MediatorLiveData<>();

    public WatchFaceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The asset name takes priority: the file under the renderer's watch face directory is read
     * only when no asset name was set.
     */
    public final WatchFaceModel loadModel() {
        WatchFaceModel model;
        if (this.faceId.getValue() != null) {
            model = WatchFaceRenderer.readWatchFaceModelAsset((String)this.faceId.getValue());
        } else {
            String name = this.usedColors.getValue();
            Size previewSize = WatchFaceRenderer.LARGE_PREVIEW_SIZE;
            // The file name comes from usedColors, which onCreate fills from the arguments' file
            // name.
            model = WatchFaceRenderer.readWatchFaceModel(null, new File(WatchFaceRenderer.getWatchFaceFile(), name));
        }

        return model;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Only the first call loads the state
        if (this.initialized.getValue() == null) {
            // Both values are read from the same bundle, and exactly one is expected to be
            // non-null, which decides the branch in loadModel.
            this.faceId.setValue(WatchFaceEditArgs.fromBundle(bundle).getAssetName());
            this.usedColors.setValue(WatchFaceEditArgs.fromBundle(bundle).getFileName());
            if (this.faceId.getValue() != null) {
                // For an asset this posts an empty string. For a file it posts the display name
                // derived from its file name. postValue delivers the value later on the main
                // thread, unlike the setValue calls around it.
                this.errorMessage.postValue("");
            } else {
                this.errorMessage.postValue(FileUtils.getDisplayName(this.usedColors.getValue()));
            }

            // Set before the rest of the setup, so a later onCreate call, for example when the
            // screen is recreated while this view model survives, skips all of this block.
            this.initialized.setValue(Boolean.TRUE);
            WatchFaceLayerSet elementList = new WatchFaceLayerSet();
            this.selection.setValue(elementList);
            // The editor starts in single select: a tap picks one layer.
            this.editorEvent.setValue(Boolean.TRUE);
            // Posted to the app-wide handler, so the queued work runs only after onCreate has
            // returned and the values above are in place.
            AppComponent.getInstance().handler.post(new coN_2(this, 25));
        }

    }
}

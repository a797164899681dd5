package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.os.Bundle;
import android.util.Size;

import androidx.activity.coN_2;
import androidx.annotation.NonNull;
import androidx.lifecycle.lPT3;

import app.watch.AppComponent;
import core.DefaultAppComponent;
import core.FileUtils;
import app.support.WatchFaceRenderer;
import app.ads.AppViewModel;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.File;

public final class WatchFaceViewModel extends AppViewModel {
    public final lPT3 assetName = new lPT3();
    public final lPT3 fileName = new lPT3();
    public final lPT3 title = new lPT3();
    public final lPT3 status = new lPT3();
    public final lPT3 elements = new lPT3();
    public final lPT3 initialized = new lPT3();

    public WatchFaceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Prefers the asset name when set; otherwise the model is read from the named file inside the
     * watch face directory, so fileName must be non-null then.
     */
    public final WatchFaceModel loadModel() {
        WatchFaceModel model;
        if (this.assetName.final_() != null) {
            model = WatchFaceRenderer.readWatchFaceModelAsset((String)this.assetName.final_());
        } else {
            String name = (String)this.fileName.final_();
            // previewSize is not passed on; the file read receives null in its place.
            Size previewSize = WatchFaceRenderer.LARGE_PREVIEW_SIZE;
            model = WatchFaceRenderer.readWatchFaceModel(null, new File(WatchFaceRenderer.getWatchFaceFile(), name));
        }

        return model;
    }

    @Override
    public final void initialize(Bundle bundle) {
        // Only the first call loads the state
        if (this.initialized.final_() == null) {
            this.assetName.finally_(WatchFaceArgs.fromBundle(bundle).getAssetName());
            this.fileName.finally_(WatchFaceArgs.fromBundle(bundle).getFileName());
            if (this.assetName.final_() != null) {
                // Asset-backed faces get an empty title; file-backed faces show the display name
                // of the file.
                this.title.throws_("");
            } else {
                this.title.throws_(FileUtils.getDisplayName((String)this.fileName.final_()));
            }

            // Set before the elements and the posted work, so a re-entrant call during posting
            // skips loading.
            this.initialized.finally_(Boolean.TRUE);
            ElementList elementList = new ElementList();
            this.elements.finally_(elementList);
            ((DefaultAppComponent)(AppComponent)getAppComponent()).handler.post(new coN_2(this, 25));
        }

    }
}

/*
 * When onCreate runs, lists the files in the app's watch_face assets folder and publishes them
 * through watchFaces. Each file becomes an entry keyed by its asset path, with a null value.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.ads.AppViewModel;
import app.di.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;

public final class WatchFaceListViewModel extends AppViewModel {
    public final androidx.lifecycle.MediatorLiveData<Object> watchFaces = new androidx.lifecycle.MediatorLiveData<>();


    public WatchFaceListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ArrayList watchFaces = new ArrayList<>();
        try {
            // Each key is a path inside assets, for example the folder name, a separator and then
            // the file name.
            for (String name : ServiceLocator.getAppContext().getAssets().list("watch_face")) {
                watchFaces.add(new AbstractMap.SimpleEntry("watch_face" + File.separator + name, null));
            }
        } catch (IOException io) {
            ServiceLocator.getAppComponent().logError("WatchFaceEditNewViewModel.refreshWatchFaces()", io);
        }
        this.watchFaces.setValue(watchFaces);
    }
}

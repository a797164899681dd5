package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;

import app.ads.AppViewModel;
import core.AppContainer;

/**
 * ViewModel for the upload of watch faces.
 * It holds the upload speed read from the preferences.
 */
public final class WatchFaceUploadViewModel extends AppViewModel {
    public final MediatorLiveData<Object> uploadSpeed = new MediatorLiveData<>();

    /**
     * Constructor for WatchFaceUploadViewModel.
     *
     * @param application The application context.
     */
    public WatchFaceUploadViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Marks loading before reading preferences.
        loading.setValue(Boolean.TRUE);
        var deviceParameters = AppContainer.getComponent().getPreferences();
        // Upload speed defaults to 50 when the preference is unset.
        this.uploadSpeed.setValue(deviceParameters.getLong("pref_watch_face_upload_speed", 50L));
    }
}

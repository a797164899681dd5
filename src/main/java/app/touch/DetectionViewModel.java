/*
 * Publishes the stored touch detection time: onCreate first sets loading to true, then reads the
 * long pref_touch_detection_time from the app-wide preference store into detectionTime, using 1200
 * when nothing is stored. detectionTime holds no value until onCreate runs.
 */
package app.touch;

import core.AppContainer;

import app.ads.AppViewModel;
import app.watch.PreferenceStore;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

/**
 * ViewModel holding the touch detection time read from the preferences.
 */
public final class DetectionViewModel extends AppViewModel {

    public final MediatorLiveData<Object> detectionTime = new MediatorLiveData<>();

    public DetectionViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle state) {
        loading.setValue(true);

        PreferenceStore prefs = AppContainer.ServiceLocator.component().getPreferences();
        detectionTime.setValue(prefs.getLong("pref_touch_detection_time", 1200L));
    }
}

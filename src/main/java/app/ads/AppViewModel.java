/*
 * Abstract AndroidViewModel base that exposes a loading LiveData and leaves Bundle-driven setup to
 * each subclass's onCreate.
 */
package app.ads;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

/**
 * Base of the screens' view models: each sets itself up from its screen's arguments once the
 * screen is created.
 */
public abstract class AppViewModel extends AndroidViewModel {

    /** Set by a view model when it starts loading for its screen; the screens observe it. */
    public final MediatorLiveData<Object> loading = new MediatorLiveData<>();

    public AppViewModel(Application application) {
        super(application);
    }

    /** Whether loading has started (the flag is set), so the screen's lists may page in. */
    public final boolean isReady() {
        // Boolean.TRUE.equals reads both an unset (null) value and a false value as not ready,
        // with no unboxing exception.
        return Boolean.TRUE.equals(loading.getValue());
    }

    /** Reads the screen's arguments (null when there are none) and starts loading. */
    public abstract void onCreate(Bundle args);
}

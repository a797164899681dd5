package app.ads;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the screens' view models: each sets itself up from its screen's arguments once the
 * screen is created.
 */
public abstract class AppViewModel extends AndroidViewModel {

    public AppViewModel(Application application) {
        super(application);
    }

    /** Reads the screen's arguments (null when there are none) and starts loading. */
    public abstract void onCreate(Bundle args);
}

/*
 * Shared state of the color sheet, kept in LiveData typed as Object so observers must cast the
 * values. The sheet's navigation arguments seed this state in onCreate.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import app.ads.AppViewModel;

/**
 * View model of the color sheet: the edited color, the colors the watch face already uses and the
 * index of the selected gradient stop.
 */
public final class WatchFaceColorHandler extends AppViewModel {
    /**
     * The color being edited. While it is null, onCreate treats the state as not yet initialized.
     */
    public final MediatorLiveData<Object> watchFaceColor = new MediatorLiveData<>();
    /**
     * Colors already used elsewhere on the watch face, as passed by ColorChipClickListener.
     */
    public final MediatorLiveData<Object> colorItems = new MediatorLiveData<>();
    public final MediatorLiveData<Object> colorEvent = new MediatorLiveData<>();

    public WatchFaceColorHandler(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Only the first call reads the arguments, so a recreated sheet keeps the edited color.
        if (this.watchFaceColor.getValue() == null) {
            BottomSheetWatchFaceColorDialogFragmentArgs args = BottomSheetWatchFaceColorDialogFragmentArgs.fromBundle(bundle);
            // colorEvent is set first, so it already holds 0 when observers of the color run.
            this.colorEvent.setValue(0);
            this.watchFaceColor.setValue(args.getWatchFaceColor());
            this.colorItems.setValue(args.getUsedWatchFaceColors());
        }
    }
}

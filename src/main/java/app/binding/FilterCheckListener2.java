/*
 * Handles checked-state changes for three kinds of switch, picked by mode. Modes 0 and 1 write a
 * boolean preference when the new state differs from the matching SettingsViewModel live value.
 * Any other mode adds or removes a DataType, named by the button's tag, in the view model's sync
 * set and then saves that set. The viewModel field must be assigned before the first event,
 * because every branch dereferences it.
 */
package app.binding;

import android.widget.CompoundButton;

import app.ui.SettingsViewModel;
import app.watch.DataType;
import app.watch.PreferenceStore;
import hu.selronia.tibowa.db.PreferenceDatabase;

import java.util.EnumSet;

public final class FilterCheckListener2 implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the branch in onCheckedChanged. It is fixed at construction.
     */
    public final int mode;

    public SettingsViewModel viewModel;

    public FilterCheckListener2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        switch (this.mode) {
            case 0: {

                androidx.lifecycle.MutableLiveData wristWake = this.viewModel.wristWakeEnabled;

                // A null live value skips the write, and so does a value equal to the new state.
                // Only a real difference is stored.
                if (wristWake.getValue() != null && checked != ((Boolean) wristWake.getValue()).booleanValue()) {
                    app.di.ServiceLocator.getAppComponent().getPreferences().putBoolean(PreferenceStore.keyTime24h, checked);
                }

                break;
            }
            case 1: {

                androidx.lifecycle.MutableLiveData sedentary = this.viewModel.sedentaryEnabled;

                if (sedentary.getValue() != null && checked != ((Boolean) sedentary.getValue()).booleanValue()) {
                    app.di.ServiceLocator.getAppComponent().getPreferences().putBoolean(PreferenceStore.keySedentary, checked);
                }

                break;
            }
            default: {

                SettingsViewModel viewModel = this.viewModel;

                if (viewModel.syncStatus.getValue() != null) {

                    // The tag's text must be the exact name of a DataType constant. Otherwise
                    // valueOf throws IllegalArgumentException, and a null tag throws
                    // NullPointerException.
                    if (checked) {
                        ((EnumSet) viewModel.syncStatus.getValue()).add(DataType.valueOf(compoundButton.getTag().toString()));
                    } else {
                        ((EnumSet) viewModel.syncStatus.getValue()).remove(DataType.valueOf(compoundButton.getTag().toString()));
                    }

                    PreferenceStore store = app.di.ServiceLocator.getAppComponent().getPreferences();
                    EnumSet data = (EnumSet) viewModel.syncStatus.getValue();

                    // The set is saved while holding the store's monitor.
                    synchronized (store) {
                        PreferenceDatabase.setAutoFetchItems(data);
                    }
                }

                break;
            }
        }
    }
}

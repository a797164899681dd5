package app.binding;

import android.widget.CompoundButton;

import app.component.ComponentHolder;
import app.ui.SettingsViewModel;
import app.watch.AppComponent;
import app.watch.DataType;
import app.watch.PreferenceStore;
import hu.selronia.tibowa.db.PreferenceDatabase;

import java.util.EnumSet;

/**
 * One check listener shared by several switches; the mode chosen at construction picks which
 * setting it writes.
 */
public final class FilterCheckListener2 implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public SettingsViewModel viewModel;

    public FilterCheckListener2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        switch (this.mode) {
            case 0: {

                androidx.lifecycle.Lpt3 wristWake = this.viewModel.wristWakeEnabled;

                // The store is written only when the switch differs from the current value. This
                // skips echoes of programmatic updates and the case where the value is still
                // unset.
                if (wristWake.final_() != null && checked != ((Boolean) wristWake.final_()).booleanValue()) {
                    ((AppComponent) ComponentHolder.getComponent()).getPreferenceStore().putBoolean(PreferenceStore.KEY_WRIST_WAKE, checked);
                }

                break;
            }
            case 1: {

                androidx.lifecycle.Lpt3 sedentary = this.viewModel.sedentaryEnabled;

                if (sedentary.final_() != null && checked != ((Boolean) sedentary.final_()).booleanValue()) {
                    ((AppComponent) ComponentHolder.getComponent()).getPreferenceStore().putBoolean(PreferenceStore.KEY_SEDENTARY, checked);
                }

                break;
            }
            default: {

                SettingsViewModel viewModel = this.viewModel;

                if (viewModel.syncStatus.final_() != null) {

                    // The switch's tag must be the exact name of a DataType constant, or valueOf
                    // throws. The set is changed in place, without posting a new value to the live
                    // data.
                    if (checked) {
                        ((EnumSet) viewModel.syncStatus.final_()).add(DataType.valueOf(compoundButton.getTag().toString()));
                    } else {
                        ((EnumSet) viewModel.syncStatus.final_()).remove(DataType.valueOf(compoundButton.getTag().toString()));
                    }

                    PreferenceStore store = ((AppComponent) ComponentHolder.getComponent()).getPreferenceStore();
                    EnumSet data = (EnumSet) viewModel.syncStatus.final_();

                    // The store is locked while the full set is written, so concurrent writes do
                    // not interleave.
                    synchronized (store) {
                        PreferenceDatabase.setAutoFetchItems(data);
                    }
                }

                break;
            }
        }
    }
}

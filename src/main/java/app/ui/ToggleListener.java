/*
 * Writes a MaterialButton's checked state into the fragment's view model: index 0 sets dateFormat,
 * and any other index sets sleepEnabled.
 */
package app.ui;

import com.google.android.material.button.MaterialButton;

import hu.selronia.tibowa.ui.main.MainFragment;

public final class ToggleListener implements MaterialButton.OnCheckedChangeListener {

    public final int index;
    public final MainFragment fragment;

    public ToggleListener(MainFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(MaterialButton materialButton, boolean isChecked) {
        // The view model is read from the fragment on each change, so it must be set before the
        // first toggle.
        switch(this.index) {
            case 0:
                fragment.viewModel.dateFormat.setValue(isChecked);
                return;
            default:
                fragment.viewModel.sleepEnabled.setValue(isChecked);
                return;
        }
    }
}

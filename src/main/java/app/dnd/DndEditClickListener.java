/*
 * Routes clicks on the DND editor's controls by kind. Kind 0 closes the screen, and kinds 1 and 2
 * open a time picker for the start or end time. Any other kind handles a switch that excludes the
 * vibrate and sound switches. Each picker is seeded from the entry currently held in the view
 * model's dndLive.
 */
package app.dnd;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import app.dispatch3.ActionDispatcher;

import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;

public final class DndEditClickListener implements View.OnClickListener {
    public final int kind;
    public final DndEditFragment fragment;

    public DndEditClickListener(DndEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.fragment.performCloseAndBackButton();
                return;
            case 1:
                DndEditFragment fragment = this.fragment;
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                String title = fragment.binding.startLayout.getHint().toString();
                DndEntity dnd = (DndEntity) fragment.viewModel.dndLive.getValue();
                // Passes the fragment with code 1, while the end-time branch passes code 2; the
                // title comes from the field's hint text. dndLive must already hold an entry,
                // since its value is dereferenced.
                ActionDispatcher.showTimePickerDialog(fragmentManager, fragment, 1,
                        title, dnd.getTimeStart(), false);
                return;
            case 2:
                DndEditFragment fragment2 = this.fragment;
                FragmentManager fragmentManager2 = fragment2.getParentFragmentManager();
                String title2 = fragment2.binding.endLayout.getHint().toString();
                DndEntity dnd2 = (DndEntity) fragment2.viewModel.dndLive.getValue();
                ActionDispatcher.showTimePickerDialog(fragmentManager2, fragment2, 2,
                        title2, dnd2.getTimeEnd(), false);
                return;
            default:
                DndEditFragment fragment3 = this.fragment;
                // Turning this switch on clears the two switches it excludes.
                if (((SwitchCompat) view).isChecked()) {
                    fragment3.binding.vibrateSwitch.setChecked(false);
                    fragment3.binding.soundSwitch.setChecked(false);
                }
                // Rebinds every binding expression so views bound to the switch states refresh,
                // whether or not the other switches were cleared.
                fragment3.binding.invalidateAll();
        }
    }
}

/*
 * Each time a bottom editor is shown, this expands its sheet when it has a behavior, then calls
 * the dialog's onDialogShown hook.
 */
package app.dialog;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Shows a bottom editor fully expanded and lets it react once its window is on screen.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final BottomEditorDialog dialog;

    public ShowListener(BottomEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // With no behavior the state change is skipped, but onDialogShown still runs.
        if (dialog.behavior != null) {
            dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        dialog.onDialogShown();
    }
}

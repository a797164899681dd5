/*
 * When the discovery bottom-sheet dialog is shown, finds the BottomSheetBehavior of the fragment's
 * sheet and forces it fully expanded, hideable and with collapse skipped. It then starts a
 * BackgroundTask with code 2 on the fragment. If no behavior is found, neither the settings nor
 * the task happen.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ads.BackgroundTask;
import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final MainDiscoverBottomSheetFragment fragment;

    public BottomSheetShowListener(MainDiscoverBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        MainDiscoverBottomSheetFragment fragment = this.fragment;
        try {
            // The behavior belongs to the parent of the fragment's view; from() throws when that
            // parent has none, and then the helper is tried on the view itself.
            fragment.bottomSheetBehavior = BottomSheetBehavior.from(((View) fragment.getView().getParent()));
        } catch (Exception e) {
            fragment.bottomSheetBehavior = com.bumptech.glide.prN_2.package_(fragment.getView());
        }
        if (fragment.bottomSheetBehavior != null) {
            fragment.bottomSheetBehavior.setSkipCollapsed(true);
            fragment.bottomSheetBehavior.setHideable(true);
            fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // The task is kept on the fragment and started only after the sheet is configured.
            fragment.pendingTask = new BackgroundTask(2);
            fragment.pendingTask.execute(new MainDiscoverBottomSheetFragment[]{fragment});
        }
    }
}

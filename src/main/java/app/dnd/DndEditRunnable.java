/*
 * Deferred work for the DND editor, chosen by kind: 0 starts the view model from the fragment's
 * arguments, and any other kind pauses the banner ad.
 */
package app.dnd;

import app.ads.AppViewModel;

import hu.selronia.tibowa.ui.dnd.DndEditFragment;

public final class DndEditRunnable implements Runnable {
    public final int kind;
    public final DndEditFragment fragment;

    public DndEditRunnable(DndEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DndEditFragment fragment = this.fragment;
                AppViewModel viewModel = fragment.viewModel;
                // Skips the call while the fragment has no view model yet.
                if (viewModel != null) {
                    viewModel.onCreate(fragment.getArguments());
                }
                return;
            default:
                this.fragment.pauseBannerAd();
                return;
        }
    }
}

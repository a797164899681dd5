/*
 * Shows one of a watch face fragment's two floating action buttons when run. The fragment comes
 * from the holder's target field and is cast to WatchFaceMainFragment. The action value picks the
 * button: 1 picks the end button, while 0 and any other value pick the start button.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.TabPagerFabBinding;
import app.settings.MultiPageCallback;

public final class PendingViewActionRunnable implements Runnable {
    // Selects which button of the fragment is updated
    public final int action;
    public final MultiPageCallback holder;

    public PendingViewActionRunnable(MultiPageCallback holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Each branch reads the binding only when the runnable runs, so a binding that has been
        // cleared in the meantime is caught by the null check below.
        switch (this.action) {
            case 0: {
                WatchFaceMainFragment fragment = (WatchFaceMainFragment)this.holder.target;
                TabPagerFabBinding binding = fragment.binding;
                // The button is shown only when the binding and button exist, the button has no
                // tag set and no overlay is visible; otherwise run does nothing.
                if (binding != null && binding.startFab != null && binding.startFab.getTag() == null && !fragment.isOverlayVisible()) {
                    fragment.binding.startFab.show();
                }
                break;
            }
            case 1: {
                WatchFaceMainFragment fragment = (WatchFaceMainFragment)this.holder.target;
                TabPagerFabBinding binding = fragment.binding;
                if (binding != null && binding.endFab != null && binding.endFab.getTag() == null && !fragment.isOverlayVisible()) {
                    fragment.binding.endFab.show();
                }
                break;
            }
            default: {
                WatchFaceMainFragment fragment = (WatchFaceMainFragment)this.holder.target;
                TabPagerFabBinding binding = fragment.binding;
                if (binding != null && binding.startFab != null && binding.startFab.getTag() == null && !fragment.isOverlayVisible()) {
                    fragment.binding.startFab.show();
                }
            }
        }

    }
}

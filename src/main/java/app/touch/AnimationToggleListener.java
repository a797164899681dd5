package app.touch;

import android.view.View;

import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

/**
 * Click listener that cancels the fragment's running animator. Mode 0 clears the recording
 * flag before cancelling; any other mode sets it.
 */
public final class AnimationToggleListener implements View.OnClickListener {
    public final int mode;
    public final TouchFunctionFragment f;

    public AnimationToggleListener(TouchFunctionFragment f, int mode) {
        this.mode = mode;
        this.f = f;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Cancels only a started animator; the flag is set first so the cancel handling
                // can read it.
                if (f.progressAnimator != null && f.progressAnimator.isStarted()) {
                    f.recording = false;
                    f.progressAnimator.cancel();
                }
                break;
            default:
                // Same as mode 0, but marks recording as true before cancelling.
                if (f.progressAnimator != null && f.progressAnimator.isStarted()) {
                    f.recording = true;
                    f.progressAnimator.cancel();
                }
                break;
        }
    }
}

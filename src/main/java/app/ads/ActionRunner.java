/*
 * Animator listener that runs a follow-up step once a dialog's show animation ends, with kind
 * choosing the step. For kind 0 it creates an AdTimeoutTimer, stores it on the reward ad dialog
 * and starts it. For any other kind it posts a RunnableDispatcher on the search dialog's button,
 * delayed by the platform's short animation time.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.binding.ButtonRowBinding;
import app.runner.RunnableDispatcher;

import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment;

/**
 * Runs when a dialog's show animation ends (DialogShowAnimator); kind picks the dialog.
 */
public final class ActionRunner extends AnimatorListenerAdapter {
    public final int kind;
    public final androidx.appcompat.app.AppCompatDialogFragment owner;

    public ActionRunner(androidx.appcompat.app.AppCompatDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        run();
    }

    public final void run() {
        // Kind 0 needs a RewardAdDialogFragment owner and every other kind needs the search dialog
        // fragment; a mismatched owner throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                RewardAdDialogFragment dialogFragment = (RewardAdDialogFragment) this.owner;
                dialogFragment.timer = new AdTimeoutTimer(dialogFragment);
                dialogFragment.timer.start();
                return;
            default:
                HaylouSearchDialogFragment fragment = (HaylouSearchDialogFragment) this.owner;
                ButtonRowBinding buttonRowBinding = fragment.binding;
                // With no binding there is no button to post on, so the follow-up step is skipped.
                if (buttonRowBinding != null) {
                    RunnableDispatcher action = new RunnableDispatcher(this, 24);
                    buttonRowBinding.button.postDelayed(action, fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                    return;
                }
                return;
        }
    }
}

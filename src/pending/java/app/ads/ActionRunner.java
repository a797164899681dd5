package app.ads;

import app.binding.ButtonRowBinding;
import app.runner.RunnableDispatcher;

import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment;

public final class ActionRunner {
    public final int kind;
    public final androidx.appcompat.app.AppCompatDialogFragment owner;

    public ActionRunner(androidx.appcompat.app.AppCompatDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                RewardAdDialogFragment dialogFragment = (RewardAdDialogFragment) this.owner;
                dialogFragment.timer = new AdTimeoutTimer(dialogFragment);
                dialogFragment.timer.start();
                return;
            default:
                HaylouSearchDialogFragment fragment = (HaylouSearchDialogFragment) this.owner;
                ButtonRowBinding buttonRowBinding = fragment.binding;
                if (buttonRowBinding != null) {
                    RunnableDispatcher action = new RunnableDispatcher(this, 24);
                    buttonRowBinding.button.postDelayed(action, fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                    return;
                }
                return;
        }
    }
}

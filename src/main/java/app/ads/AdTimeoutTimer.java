/*
 * Counts down five seconds in 50 ms ticks for a reward-ad dialog, copying the remaining
 * milliseconds into its progress indicator on each tick, then, if the dialog is still attached,
 * targeted and not cancelled, asks it to load an ad.
 */
package app.ads;

import app.binding.ProgressBinding2;

import android.os.CountDownTimer;

public final class AdTimeoutTimer extends CountDownTimer {

    public final RewardAdDialogFragment owner;

    public AdTimeoutTimer(RewardAdDialogFragment owner) {
        super(5000L, 50L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        if (owner.getContext() != null && owner.getTargetFragment() != null && !owner.cancelled) {
            owner.loadAd(2132017267, ((AdFragment) owner.getTargetFragment()).getAdConfig().isBatteryWarnEnabled());
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ProgressBinding2 binding2 = owner.binding;
        if (binding2 != null) {
            binding2.progress.setProgressCompat((int) millisUntilFinished, true);
        }
    }
}

/*
 * Ends the touch recording screen's progress animator when kind is 1. It reads whether to keep the
 * recording, unregisters the touch receiver after copying its collected times, and then, only if
 * the fragment's view still exists, hides the progress, stores or rejects the pattern, and
 * schedules the card reset. The fragment and the button arrive untyped through const_ and extra,
 * so they must match the kind or a cast fails.
 */
package androidx.swiperefreshlayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import app.touch.CardRunnable;
import app.touch.TouchEventReceiver;
import app.watch.StringDecoder;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * The app's own animator listener (not SwipeRefreshLayout's), chosen by kind: 1 ends a touch
 * recording of {@link TouchFunctionFragment} when its progress ends or is cancelled: it stops
 * listening for touches, stores a kept pattern on the action of the record button (const_ is the
 * fragment, extra the button) unless another action already uses it, and resets the recording
 * card.
 */
public final class PRn extends AnimatorListenerAdapter {

    public final int kind;
    public final Object const_;
    public final Object extra;

    public PRn(int kind, Object const_, Object extra) {
        this.kind = kind;
        this.const_ = const_;
        this.extra = extra;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 1: {
                TouchFunctionFragment fragment = (TouchFunctionFragment) const_;
                // Cleared by a cancel (the cancel button, onStop, onDestroy) before the animator
                // ends: then the touches are dropped; set when the window ran out or was ended
                // with the next button.
                boolean keep = fragment.recording;
                // Cleared at once, so a second end of the same animator sees false and stores
                // nothing again.
                fragment.recording = false;
                ArrayList touches = new ArrayList();
                TouchEventReceiver receiver = fragment.touchReceiver;
                if (receiver != null) {
                    // Unregistered before the view check below, so even a destroyed view leaves no
                    // receiver registered.
                    fragment.requireContext().unregisterReceiver(receiver);
                    if (receiver.touchTimes != null) {
                        // Copied before the receiver's list is cleared, so the times survive the
                        // teardown.
                        touches.addAll(receiver.touchTimes);
                        receiver.touchTimes.clear();
                    }
                    if (receiver.fragmentRef != null) {
                        receiver.fragmentRef.clear();
                        receiver.fragmentRef = null;
                    }
                    fragment.touchReceiver = null;
                }
                fragment.restoreNotificationTouch();
                if (fragment.binding == null) {
                    // No binding means the view is gone. The receiver is already released by this
                    // point, and the touches are dropped.
                    return;
                }
                fragment.binding.progressBar.setVisibility(View.GONE);
                if (keep) {
                    // A kept recording with no touches shows the recognition-failed string instead
                    // of storing an empty pattern.
                    if (touches.isEmpty()) {
                        com.bumptech.glide.PRn.D(fragment.getView(), R.string.touch_touch_control_recognition_failed, 0).switch_();
                    } else if (!isInUse(fragment, touches)) {
                        MediatorLiveData<Object> target = patternOf(fragment, (View) extra);
                        // Null when extra is none of the four record buttons, and nothing is
                        // stored then.
                        if (target != null) {
                            target.setValue(StringDecoder.joinLongList(touches));
                        }
                    }
                }
                // Runs after every end, kept or not, delayed by the platform's medium animation
                // duration.
                fragment.binding.infoCard.postDelayed(new CardRunnable(fragment, null, 1),
                        fragment.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                return;
            }
            default:
                return;
        }
    }

    /** Whether another action already has this pattern; that action's card is then shown. */
    private static boolean isInUse(TouchFunctionFragment fragment, ArrayList touches) {
        // A one-touch pattern is left to highlightConflictingPattern, and its answer is returned
        // as it is. Longer patterns are compared here against each stored pattern.
        if (touches.size() == 1) {
            return fragment.highlightConflictingPattern((Long) touches.get(0));
        }
        // Stops at the first stored pattern that patternContains matches and shows one message.
        // With no match, or no stored patterns, the result is false.
        for (Object value : fragment.getAdConfig().getTouchPatterns().values()) {
            if (TouchFunctionFragment.patternContains((String) value, touches)) {
                com.bumptech.glide.PRn.D(fragment.getView(), 2132017679, 0).switch_();
                return true;
            }
        }
        return false;
    }

    /** The pattern of the action whose record button was pressed. */
    private static MediatorLiveData<Object> patternOf(TouchFunctionFragment fragment, View button) {
        // Buttons are compared by identity with the binding's current views, so extra must be one
        // of those exact instances.
        if (button == fragment.binding.editButton) {
            return fragment.viewModel.volumeDownPattern;
        }
        if (button == fragment.binding.saveButton) {
            return fragment.viewModel.mutePattern;
        }
        if (button == fragment.binding.confirmButton) {
            return fragment.viewModel.flashlightPattern;
        }
        if (button == fragment.binding.loginButton) {
            return fragment.viewModel.volumeUpPattern;
        }
        return null;
    }
}

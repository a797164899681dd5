package app.animation;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.LinearInterpolator;

/**
 * Animator settings the app's screens share.
 */
public final class AnimatorUtil {

    private AnimatorUtil() {
    }

    /** Runs the animator at an even pace, as a progress that fills over a fixed time. */
    public static void applyDefaults(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    /** Shows the frame of the given hour of an hour-by-hour clock drawable. */
    public static void setHourLevel(AnimationDrawable drawable, int hour) {
        drawable.selectDrawable(hour % drawable.getNumberOfFrames());
    }
}

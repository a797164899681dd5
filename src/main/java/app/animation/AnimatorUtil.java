/*
 * Static helpers for animators and drawables that several screens share. One makes a ValueAnimator
 * linear, one picks a clock frame from an hour, and one shows each animator's target view when it
 * starts. None of them keeps state, and each acts only on the objects it is given.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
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
        // The remainder wraps the hour onto the frame count, so with 12 frames, hour 14 shows
        // frame 2. A drawable with no frames makes the modulo throw ArithmeticException.
        drawable.selectDrawable(hour % drawable.getNumberOfFrames());
    }

    /** Makes each animator's target view visible when that animator starts (the views wait hidden). */
    public static void prepare(ObjectAnimator... animators) {
        for (ObjectAnimator animator : animators) {
            // Each call adds one new listener per animator, so preparing the same animator twice
            // adds two. The target must be a View, or the cast in onAnimationStart throws.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.VISIBLE);
                }
            });
        }
    }
}

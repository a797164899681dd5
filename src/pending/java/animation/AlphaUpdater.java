/*
 * Animates a view's alpha. On each animator frame, it reads the animated value as a Float and
 * passes it to Interpolation.mapValue with the start and end values and an input range. The
 * returned value is applied with setAlpha. The three-argument constructor fixes the input range at
 * 0 to 1, and the five-argument one takes an explicit range. Both modes currently run the same
 * mapping.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View target;
    public final float startValue, endValue;
    public final float inputStart, inputEnd;
    public final int mode;
    // 0 = default input range 0..1, 1 = explicit input range; both animate alpha

    public AlphaUpdater(View target, float startValue, float endValue, float inputStart, float inputEnd) {
        this.mode = 1;
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
        this.inputStart = inputStart;
        this.inputEnd = inputEnd;
    }

    public AlphaUpdater(View target, float startValue, float endValue) {
        this.mode = 0;
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
        this.inputStart = 0f;
        this.inputEnd = 1f;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                // The cast requires an animator producing Float values, for example one built with
                // ValueAnimator.ofFloat. Any other value type throws ClassCastException, and a
                // null value throws NullPointerException on unboxing.
                float percent = (Float) animation.getAnimatedValue();
                target.setAlpha(Interpolation.mapValue(startValue, endValue, inputStart, inputEnd, percent, false));
                break;
            }
            default: {
                float percent = (Float) animation.getAnimatedValue();
                target.setAlpha(Interpolation.mapValue(startValue, endValue, inputStart, inputEnd, percent, false));
                break;
            }
        }
    }
}

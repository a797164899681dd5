/*
 * Builds a new MaterialSharedAxis on each call, so every screen change gets its own transition
 * object, configured from the given context's theme.
 */
package app.transition.factory;

import android.content.Context;

import com.google.android.material.motion.MotionUtils;
import com.google.android.material.transition.MaterialSharedAxis;

import hu.selronia.tibowa.R;

/**
 * Screen transitions: a horizontal shared-axis move, forward or back, timed by the theme's long
 * motion duration and standard easing.
 */
public final class TransitionFactory {

    public static MaterialSharedAxis sharedAxis(Context context, boolean forward) {
        MaterialSharedAxis axis = new MaterialSharedAxis(MaterialSharedAxis.X, forward);
        // 500 ms is used when the theme does not define motionDurationLong1.
        axis.setDuration(MotionUtils.resolveThemeDuration(context, R.attr.motionDurationLong1, 500));
        // The transition's own interpolator is the fallback, so without the theme attribute it
        // keeps its default curve.
        axis.setInterpolator(MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingStandardInterpolator, axis.getInterpolator()));
        return axis;
    }
}

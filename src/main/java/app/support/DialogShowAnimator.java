/*
 * Plays an entrance animation for an AlertDialog once it is shown. The dialog's decor view starts
 * fully transparent and one full screen width to the left (mode 0) or one full screen height below
 * (any other mode), then slides to its normal place while fading in. The constructor stores the
 * dialog, an optional ActionRunner and the mode, and onShow builds a fresh animator from them on
 * each call.
 */
package app.support;

import app.ads.ActionRunner;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class DialogShowAnimator implements DialogInterface.OnShowListener {

    // 0 slides the dialog in from the left, anything else slides it up from the bottom.
    public final int mode;

    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * Added to the animator as its listener, so it receives the animator's callbacks, such as its
     * end. It may be null.
     */
    public final ActionRunner completionListener;

    public DialogShowAnimator(
            androidx.appcompat.app.AlertDialog dialog,
            ActionRunner listener,
            int type
    ) {
        mode = type;
        this.dialog = dialog;
        completionListener = listener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                final ActionRunner actionRunner = completionListener;
                final androidx.appcompat.app.AlertDialog dialog = this.dialog;
                View rootView = dialog.getWindow().getDecorView();
                if (dialog.isShowing()) {
                    // Skips the animation when the decor view is not on screen or has no display,
                    // since the display metrics are needed for the offset.
                    if (rootView == null || !rootView.isShown() || rootView.getDisplay() == null) {
                        return;
                    }
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    rootView.getDisplay().getMetrics(displayMetrics);
                    // Example: on a 1080-pixel-wide display the view starts at translationX -1080,
                    // entirely past the left edge, and moves to 0.
                    rootView.setTranslationX(-displayMetrics.widthPixels);
                    // Start values are applied at once, before the animator begins.
                    rootView.setAlpha(0.0f);
                    // The duration comes from the platform's long animation time resource, in
                    // milliseconds.
                    final int integer =
                            rootView.getResources().getInteger(android.R.integer.config_longAnimTime);
                    final DecelerateInterpolator timeInterpolator = new DecelerateInterpolator();
                    // Both properties animate on one animator, so the slide and the fade share the
                    // same duration and easing.
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                            rootView, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, new float[]{
                                            -displayMetrics.widthPixels,
                                            0.0f
                                    }
                            ),
                            PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f})
                    );
                    animator.setDuration(integer);
                    // DecelerateInterpolator moves the view fastest at the start and slows it as
                    // it reaches its place.
                    animator.setInterpolator(timeInterpolator);
                    // A null completionListener is never added.
                    if (actionRunner != null) {
                        animator.addListener(actionRunner);
                    }
                    animator.start();
                    return;
                }
                return;
            }
            default: {
                final ActionRunner actionRunner = completionListener;
                final androidx.appcompat.app.AlertDialog dialog = this.dialog;
                View rootView = dialog.getWindow().getDecorView();
                if (dialog.isShowing()) {
                    if (rootView == null || !rootView.isShown() || rootView.getDisplay() == null) {
                        return;
                    }
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    rootView.getDisplay().getMetrics(displayMetrics);
                    // Example: on a 2400-pixel-tall display the view starts at translationY 2400,
                    // below the bottom edge, and animates to 0.
                    rootView.setTranslationY(displayMetrics.heightPixels);
                    rootView.setAlpha(0.0f);
                    final int integer =
                            rootView.getResources().getInteger(android.R.integer.config_longAnimTime);
                    final DecelerateInterpolator timeInterpolator = new DecelerateInterpolator();
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                            rootView, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[]{
                                            displayMetrics.heightPixels,
                                            0.0f
                                    }),
                            PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f})
                    );
                    animator.setDuration(integer);
                    animator.setInterpolator(timeInterpolator);
                    if (actionRunner != null) {
                        animator.addListener(actionRunner);
                    }
                    animator.start();
                    return;
                }
            }
        }
    }
}

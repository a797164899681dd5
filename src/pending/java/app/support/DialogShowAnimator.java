package app.support;

import app.ads.ActionRunner;
import animsupport.AnimatorUtil;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

/**
 * Animates the dialog's decor view into place once the dialog is shown.
 */
public final class DialogShowAnimator implements DialogInterface.OnShowListener {

    // 0 slides the dialog in from the left, anything else slides it up from the bottom.
    public final int mode;

    public final androidx.appcompat.app.Aux_2 dialog;
    public final ActionRunner completionListener;

    public DialogShowAnimator(
            androidx.appcompat.app.Aux_2 dialog,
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
                final androidx.appcompat.app.Aux_2 dialog = this.dialog;
                View rootView = dialog.getWindow().getDecorView();
                // The animation only runs when the dialog is still showing and its decor view is
                // on screen with a display. Otherwise the dialog appears without animation.
                if (dialog.isShowing()) {
                    if (rootView == null || !rootView.isShown() || rootView.getDisplay() == null) {
                        return;
                    }
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    rootView.getDisplay().getMetrics(displayMetrics);
                    // The view is moved off screen by one full display width and made fully
                    // transparent before the animation starts. This way it never shows in its
                    // final spot first.
                    rootView.setTranslationX(-displayMetrics.widthPixels);
                    rootView.setAlpha(0.0f);
                    // The duration comes from the platform's long animation time, so it follows
                    // the system setting instead of a fixed number.
                    final int integer =
                            rootView.getResources().getInteger(android.R.integer.config_longAnimTime);
                    final anim.AnimInterpolator timeInterpolator = new anim.AnimInterpolator(2);
                    anim.ViewAnimator animator = anim.ViewAnimator.ofProperties(
                            rootView, new anim.FloatPropertyHolder(
                                    View.TRANSLATION_X, new float[]{
                                            -displayMetrics.widthPixels,
                                            0.0f
                                    }
                            ),
                            new anim.FloatPropertyHolder(View.ALPHA, new float[]{0.0f, 1.0f})
                    );
                    AnimatorUtil.prepare(animator);
                    animator.setDuration(integer);
                    animator.interpolator = timeInterpolator;
                    if (actionRunner != null) {
                        // The listener list is created only when needed. A null completionListener
                        // is never added.
                        if (animator.listeners == null) {
                            animator.listeners = new ArrayList<>();
                        }
                        animator.listeners.add(actionRunner);
                    }
                    animator.start();
                    return;
                }
                return;
            }
            default: {
                final ActionRunner actionRunner = completionListener;
                final androidx.appcompat.app.Aux_2 dialog = this.dialog;
                View rootView = dialog.getWindow().getDecorView();
                if (dialog.isShowing()) {
                    if (rootView == null || !rootView.isShown() || rootView.getDisplay() == null) {
                        return;
                    }
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    rootView.getDisplay().getMetrics(displayMetrics);
                    // Same as mode 0, but the start position is one display height below, so the
                    // dialog slides up.
                    rootView.setTranslationY(displayMetrics.heightPixels);
                    rootView.setAlpha(0.0f);
                    final int integer =
                            rootView.getResources().getInteger(android.R.integer.config_longAnimTime);
                    final anim.AnimInterpolator timeInterpolator = new anim.AnimInterpolator(2);
                    anim.ViewAnimator animator = anim.ViewAnimator.ofProperties(
                            rootView, new anim.FloatPropertyHolder(View.TRANSLATION_Y, new float[]{
                                            displayMetrics.heightPixels,
                                            0.0f
                                    }),
                            new anim.FloatPropertyHolder(View.ALPHA, new float[]{0.0f, 1.0f})
                    );
                    AnimatorUtil.prepare(animator);
                    animator.setDuration(integer);
                    animator.interpolator = timeInterpolator;
                    if (actionRunner != null) {
                        if (animator.listeners == null) {
                            animator.listeners = new ArrayList<>();
                        }
                        animator.listeners.add(actionRunner);
                    }
                    animator.start();
                    return;
                }
            }
        }
    }
}

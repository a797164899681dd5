/*
 * Runs one of several UI actions, picked by kind, on a target object with a boolean flag, so one
 * class can carry any of them as a Runnable. Kind 0 acts on a view of a still-live activity, kinds
 * 1 and 2 hand target and flag to static helpers, and any other kind shows the soft keyboard for a
 * view.
 */
package app.alarm;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import app.compat.PermissionChecker;

import com.applovin.impl.og;
import com.applovin.impl.p1_2;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public UiActionRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Shortcut for the keyboard action: kind 3 lands in default, and flag false skips the insets
     * controller and goes straight to InputMethodManager.
     */
    public UiActionRunnable(View view) {
        kind = 3;
        target = view;
        flag = false;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Activity activity = (FragmentActivity) target;
                // Skips the work once the activity is destroyed or finishing, since the runnable
                // may run after the activity has gone away.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    final boolean positive = flag;

                    View viewById = activity.findViewById(2131362205);

                    int i;
                    // flag chooses which of two values is passed to PRn.D together with the found
                    // view.
                    if (positive) {
                        i = 2132017672;
                    } else {
                        i = 2132017671;
                    }
                    com.bumptech.glide.PRn.D(viewById, i, 0).switch_();
                    return;
                }
                return;
            case 1:
                og.throws_((og) target, flag);
                return;
            case 2:
                p1_2.a_2.public_((p1_2.a_2) target, flag);
                return;
            default:
                // shows the soft keyboard for the target view
                boolean useInsetsController = flag;
                View view = (View) target;

                if (useInsetsController) {
                    WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(view);
                    // A view with no insets controller falls back to InputMethodManager below
                    // instead of returning.
                    if (windowInsetsController != null) {
                        windowInsetsController.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                PermissionChecker.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
        }
    }
}

/*
 * Wraps one Snackbar and forwards calls to it. Pairs of methods are aliases of one another, and
 * setAction and return_ return this, so action setup can be chained before the message is shown.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * A snackbar message with an optional action, made by {@code com.bumptech.glide.PRn}: shown with
 * {@link #show()} (or {@link #switch_()}) and dismissed with {@link #select(int)}.
 */
public final class ActionSelector {

    /**
     * The snackbar is supplied ready-made by the caller. This class never creates or replaces it.
     */
    public final Snackbar snackbar;

    public ActionSelector(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public ActionSelector setAction(int textId, View.OnClickListener listener) {
        snackbar.setAction(textId, listener);
        return this;
    }

    public ActionSelector return_(int textId, View.OnClickListener listener) {
        return setAction(textId, listener);
    }

    /** Lets a long notice (the health screens' not-connected message) wrap instead of being cut. */
    public void applyStyle() {
        // The message view is looked up by Material's snackbar_text id inside the snackbar's
        // layout.
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Five lines is the cap, so text longer than that is still cut after the fifth line.
        text.setMaxLines(5);
    }

    public void show() {
        snackbar.show();
    }

    public void switch_() {
        show();
    }

    /** Dismisses the message; event 3 is a manual dismissal. */
    public void select(int event) {
        // Any other event code does nothing, so the snackbar stays until its own duration ends or
        // it is swiped away.
        if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL) {
            snackbar.dismiss();
        }
    }
}

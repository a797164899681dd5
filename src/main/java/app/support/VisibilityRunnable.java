/*
 * Makes a RecyclerView visible when run.
 */
package app.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VisibilityRunnable implements Runnable {

    /**
     * Switched on in run, but every branch, including the default for any value other than 0 and
     * 1, sets VISIBLE, so the mode does not change the result.
     */
    public final int mode;

    public final RecyclerView view;

    public VisibilityRunnable(
            RecyclerView view,
            int type
    ) {
        mode = type;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                view.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                view.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                view.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}

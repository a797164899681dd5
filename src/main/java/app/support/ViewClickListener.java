/*
 * Click listener that acts on the view it was built with, not on the view passed to onClick, and
 * only when com.bumptech.glide.prN_2.else_() returns true. Action 1 passes that view's context to
 * android.support.v4.media.session.PRN_2.e. Action 0 and every other value navigate the controller
 * from PRN_2.package_ to a fixed destination, logging any failure with the view id through the
 * ServiceLocator error reporter.
 */
package app.support;

import android.view.View;

import app.di.ServiceLocator;
import app.watch.AppComponent;

public final class ViewClickListener implements View.OnClickListener {

    public ViewClickListener(View view, int i) {

        this.action = i;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                View view2 = this.view;
                // When the check fails, the click is ignored and nothing is logged.
                if (com.bumptech.glide.prN_2.else_()) {
                    try {
                        android.support.v4.media.session.PRN_2.package_(view2).navigate(2131362935, null, null, null);
                        return;
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getErrorReporter()).logError("makePremium() id: " + view2.getId(), e);
                        return;
                    }
                }
                return;
            case 1:
                if (com.bumptech.glide.prN_2.else_()) {
                    View view3 = this.view;
                    android.support.v4.media.session.PRN_2.e(view3.getContext());
                    return;
                }
                return;
            default:
                View view4 = this.view;
                if (com.bumptech.glide.prN_2.else_()) {
                    try {
                        android.support.v4.media.session.PRN_2.package_(view4).navigate(2131362935, null, null, null);
                        return;
                    } catch (Exception e2) {
                        ((AppComponent) ServiceLocator.getErrorReporter()).logError("makePremium() id: " + view4.getId(), e2);
                        return;
                    }
                }
                return;
        }
    }

    public final View view;
    /**
     * Chooses the branch; values other than 0 and 1 behave like 0.
     */
    public final int action;
}

/*
 * Waits for the first global layout of a view, unregisters itself so it runs once, and then
 * resumes the fragment's postponed enter transition.
 */
package app.support;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

public final class PostponedEnterListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Fragment fragment;
    public final View view;

    @Override
    public final void onGlobalLayout() {
        // Removed before the fragment call so that later layout passes do not call it again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.fragment != null && this.view != null) {
            this.fragment.startPostponedEnterTransition();
        }
    }

    public PostponedEnterListener(final Fragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }
}

/*
 * Runs one of several deferred tasks against a WatchFaceEditFragment, picked by the action code
 * given at construction.
 */
package hu.selronia.tibowa.ui.watch_face;

import hu.selronia.tibowa.R;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.support.WatchFaceRenderer;

import hu.selronia.tibowa.model.WatchFaceModel;

public final class WatchFaceActionRunnable implements Runnable {

    public final int action;
    public final WatchFaceEditFragment fragment;

    public WatchFaceActionRunnable(WatchFaceEditFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Builds the dial preview from the current model and hands it over with postValue,
                // which LiveData accepts from any thread. Nothing is posted when there is no model
                // or no valueLiveData.
                WatchFaceModel model = fragment.viewModel.watchFaceModel.getValue();
                if (model != null) {
                    Drawable dial = WatchFaceRenderer.buildDialDrawable(fragment.getContext(), model);
                    if (fragment.valueLiveData != null) {
                        fragment.valueLiveData.postValue(dial);
                    }
                }
                break;
            // Codes 1 and 2 run the same call, and only when a badge drawable exists.
            case 1:
                if (fragment.badgeDrawable != null) {
                    com.bumptech.glide.prN_2.const_(fragment.badgeDrawable, fragment.binding.buttonOptions);
                }
                break;
            case 2:
                if (fragment.badgeDrawable != null) {
                    com.bumptech.glide.prN_2.const_(fragment.badgeDrawable, fragment.binding.buttonOptions);
                }
                break;
            default:
                // Any other code assumes the parent is a WatchFaceEditMainFragment. It plays the
                // page-in animation on whatever pageExtended yields, and skips it when that is
                // null.
                final WatchFaceEditMainFragment parentFragment = (WatchFaceEditMainFragment) fragment.getParentFragment();
                WatchFaceEditResourceFragment activeChild = (WatchFaceEditResourceFragment) parentFragment.pagerAdapter.pageExtended.get();
                if (activeChild != null) {
                    Animation animation = AnimationUtils.loadAnimation(parentFragment.getContext(), R.anim.watch_face_page_in);
                    activeChild.binding.getRoot().startAnimation(animation);
                }
                break;
        }
    }
}

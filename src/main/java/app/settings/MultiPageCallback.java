/*
 * A ViewPager2 page-change callback whose behaviour depends on mode and whose target is cast per
 * mode. Mode 1 is a composite: target is a list of callbacks and each event is forwarded to all of
 * them in order. On page selection, mode 0 manages the call screen's fab, mode 2 refreshes the
 * options menu, mode 3 shows or hides the watch face screen's two fabs by page, and mode 4 gates
 * swiping on the weather pager. Scroll and scroll-state events do nothing outside mode 1.
 */
package app.settings;

import androidx.viewpager2.widget.ViewPager2;

import app.di.ServiceLocator;
import app.runner.RunnableDispatcher;
import app.weather.WeatherMapFragment;

import hu.selronia.tibowa.ui.call.CallMainFragment;
import hu.selronia.tibowa.ui.watch_face.PendingViewActionRunnable;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditMainFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class MultiPageCallback extends ViewPager2.OnPageChangeCallback {
    /**
     * Selects the role; target's type must match it (0 CallMainFragment, 1 ArrayList of callbacks,
     * 2 WatchFaceEditMainFragment, 3 WatchFaceMainFragment, 4 WeatherMainFragment), otherwise the
     * casts throw ClassCastException.
     */
    public final int mode;
    public final Object target;

    // mode 1: target holds the callbacks every event is forwarded to
    public MultiPageCallback() {
        this.mode = 1;
        // Initial capacity 3 only presizes the list; it grows if more callbacks are added.
        this.target = new ArrayList<ViewPager2.OnPageChangeCallback>(3);
    }

    public MultiPageCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (mode) {
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    // The for loop's iterator fails fast when a forwarded callback adds to or
                    // removes from this same list; the exception is rethrown with a clearer
                    // message and the original kept as cause.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            // case 5 (a PageStateTarget role nothing creates): moved to MultiPageCallbackLibraryRoles.
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                       int positionOffsetPixels) {
        switch (mode) {
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {

        switch (mode) {
            case 0:
                final CallMainFragment callMainFragment = (CallMainFragment) target;
                // A null binding means there is no view to update, so the event is dropped.
                if (callMainFragment.binding != null) {
                    switch (position) {
                        case 1:
                            // Page 1 posts a RunnableDispatcher (given this callback and code 15)
                            // on the fab, delayed by the platform's short animation duration; page
                            // 0 hides the fab at once and any other page leaves it unchanged.
                            callMainFragment.binding.fab.postDelayed(new RunnableDispatcher(this, 15), callMainFragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                            break;
                        case 0:
                            callMainFragment.binding.fab.hide();
                            break;
                    }
                }
                break;
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            case 2:
                final WatchFaceEditMainFragment watchEditMainFragment = (WatchFaceEditMainFragment) target;
                // Invalidating makes the activity rebuild its options menu, so menu items can
                // follow the selected page.
                watchEditMainFragment.requireActivity().invalidateOptionsMenu();
                break;
            case 3:
                final WatchFaceMainFragment watchMainFragment = (WatchFaceMainFragment) target;
                if (watchMainFragment.binding != null) {
                    switch (position) {
                        case 0:
                            // Pages 0 and 3 hide both fabs and tag them "hide", the marker the
                            // other pages clear to null just before posting a delayed action.
                            watchMainFragment.binding.startFab.hide();
                            watchMainFragment.binding.startFab.setTag("hide");
                            watchMainFragment.binding.endFab.hide();
                            watchMainFragment.binding.endFab.setTag("hide");
                            break;
                        case 1:
                            // On page 1 nothing changes unless the watch face preference is
                            // enabled and firmwareMatches holds true; a missing LiveData or a null
                            // value counts as false.
                            if (ServiceLocator.getAppComponent().getPreferenceStore().isWatchFaceEnabled()) {
                                boolean downloadRowsReady = watchMainFragment.viewModel.firmwareMatches != null && watchMainFragment.viewModel.firmwareMatches.getValue() != null && (Boolean) watchMainFragment.viewModel.firmwareMatches.getValue();
                                if (downloadRowsReady) {
                                    watchMainFragment.binding.startFab.hide();
                                    watchMainFragment.binding.startFab.setTag("hide");
                                    watchMainFragment.binding.endFab.hide();
                                    watchMainFragment.binding.endFab.setTag("hide");
                                    // The text is set while the fab is hidden; page 2 sets the
                                    // same text with ".tbwf" in place of ".bin".
                                    watchMainFragment.binding.endFab.setText(com.bumptech.glide.prN_2.extends_(watchMainFragment.getContext(), watchMainFragment.getString(2132017231, ""), ".bin"));
                                    // While an overlay is shown the tag stays "hide" and no delayed
                                    // show is scheduled.
                                    if (!watchMainFragment.isOverlayVisible()) {
                                        watchMainFragment.binding.endFab.setTag(null);
                                        // PendingViewActionRunnable code 0 runs after the short
                                        // animation duration; codes 1 and 2 are used on page 2 for
                                        // the start and end fab.
                                        watchMainFragment.binding.endFab.postDelayed(new PendingViewActionRunnable(this, 0), watchMainFragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                                    }
                                }
                            }
                            break;
                        case 2: {
                            boolean downloadRowsReady = watchMainFragment.viewModel.firmwareMatches != null && watchMainFragment.viewModel.firmwareMatches.getValue() != null && (Boolean) watchMainFragment.viewModel.firmwareMatches.getValue();
                            if (downloadRowsReady) {
                                // Page 2 schedules actions for both fabs: the start fab is not
                                // hidden first, while the end fab is hidden and retitled before
                                // its delayed action. Unlike page 1, this page does not consult
                                // the watch face preference.
                                if (!watchMainFragment.isOverlayVisible()) {
                                    watchMainFragment.binding.startFab.setTag(null);
                                    watchMainFragment.binding.startFab.postDelayed(new PendingViewActionRunnable(this, 1), watchMainFragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                                }
                                watchMainFragment.binding.endFab.hide();
                                watchMainFragment.binding.endFab.setTag("hide");
                                watchMainFragment.binding.endFab.setText(com.bumptech.glide.prN_2.extends_(watchMainFragment.getContext(), watchMainFragment.getString(2132017231, ""), ".tbwf"));
                                if (!watchMainFragment.isOverlayVisible()) {
                                    watchMainFragment.binding.endFab.setTag(null);
                                    watchMainFragment.binding.endFab.postDelayed(new PendingViewActionRunnable(this, 2), watchMainFragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                                }
                            }
                            break;
                        }
                        case 3:
                            watchMainFragment.binding.startFab.hide();
                            watchMainFragment.binding.startFab.setTag("hide");
                            watchMainFragment.binding.endFab.hide();
                            watchMainFragment.binding.endFab.setTag("hide");
                            break;
                    }
                }
                break;
            case 4:
                final WeatherMainFragment weatherMainFragment = (WeatherMainFragment) target;
                // Swiping is always allowed on page 0; on other pages it is allowed only while the
                // view model's flag (set while the map is on) is not set.
                boolean enabled = position == 0 || !weatherMainFragment.viewModel.isReady();
                // Example: position 1 with isReady() true gives false, so the user cannot swipe
                // away from page 1 by gesture.
                weatherMainFragment.binding.pager.setUserInputEnabled(enabled);

                if (position == 1) {
                    // The map fragment is reached through a Reference kept by the pager adapter;
                    // when either the reference or its referent is null, nothing is animated.
                    final Reference<WeatherMapFragment> mapFragmentRef = weatherMainFragment.pagerAdapter.pageExtended;
                    if (mapFragmentRef != null && mapFragmentRef.get() != null) {
                        mapFragmentRef.get().animateDiscoverFab2();
                    }
                }
                break;
            // default (the same PageStateTarget role): moved to MultiPageCallbackLibraryRoles.
        }
    }
}

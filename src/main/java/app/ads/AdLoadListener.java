/*
 * Reacts to banner ad events for one AdFragment. On a successful load it removes two views from
 * the fragment's banner container and records the time under PreferenceStore.keySwitch, which
 * BaseAdActivity later reads when deciding whether to re-show the consent form. When the
 * ad_unit_banner unit fails, it destroys the banner and asks the fragment to load again with
 * another unit id. A failure of any other unit only removes one view, so each chain retries at
 * most once.
 */
package app.ads;

import hu.selronia.tibowa.R;

import app.watch.PreferenceStore;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadListener extends AdListener {
    /**
     * Despite the field name, this is the fragment whose banner views the callbacks read and
     * change.
     */
    public final AdFragment activity;
    /**
     * Chooses which fallback unit id is used after a failure, and whether the shared fail time is
     * stamped.
     */
    public final boolean retryOnFail;
    public final boolean showOnLoad;

    public AdLoadListener(AdFragment adFragment, boolean retryOnFail, boolean showOnLoad) {
        activity = adFragment;
        this.retryOnFail = retryOnFail;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoaded() {
        AdFragment fragment = activity;
        // Does nothing if the fragment is being removed, if its lifecycle is below CREATED, or if
        // the banner view or the weakly held container is gone.
        if (fragment.isRemoving() || !fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) || fragment.bannerAdView == null || fragment.bannerContainer == null || fragment.bannerContainer.get() == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) fragment.bannerContainer.get();
        // Removal happens only when the container holds more than two children; with two or fewer,
        // nothing is removed and no time is stored.
        if (viewGroup.getChildCount() > 2) {
            viewGroup.removeView(viewGroup.findViewById(R.id.bp_rt_extras_tag_main_tlp));
            viewGroup.removeView(viewGroup.findViewById(R.id.menu_battery_prefs));
            if (fragment.getAdConfig() != null) {
                fragment.getAdConfig().putLong(PreferenceStore.keySwitch, System.currentTimeMillis());
            }
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdFragment fragment = activity;
        if (fragment.isRemoving() || !fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        if (fragment.bannerAdView == null || fragment.bannerContainer == null || fragment.bannerContainer.get() == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) fragment.bannerContainer.get();
        if (viewGroup.getChildCount() < 1) {
            return;
        }
        // Only the primary banner unit triggers a retry. The failed view is detached from this
        // listener and destroyed before a new one is requested, so it sends no more callbacks.
        if (fragment.getString(R.string.ad_unit_banner).equals(fragment.bannerAdView.getAdUnitId())) {
            fragment.bannerAdView.setAdListener(null);
            fragment.bannerAdView.destroy();
            fragment.bannerAdView = null;
            if (retryOnFail) {
                BaseAdActivity.lastInterstitialFailTime = System.currentTimeMillis();
                fragment.loadBannerAd(showOnLoad, retryOnFail, R.string.dm_clock_chan_clr, viewGroup);
            } else {
                fragment.loadBannerAd(showOnLoad, retryOnFail, R.string.dm_clock_chanpt, viewGroup);
            }
        } else {
            // A failure of a fallback unit just drops this one view and stops.
            View placeholder = viewGroup.findViewById(R.id.bp_rt_extras_tag_main_tlp);
            if (placeholder == null) {
                return;
            }
            viewGroup.removeView(placeholder);
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        super.onAdSwipeGestureClicked();
    }
}

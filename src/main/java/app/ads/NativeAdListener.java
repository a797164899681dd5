/*
 * AdListener for native ad requests made by a BaseAdActivity. On load, it stores the time under
 * PreferenceStore.lastAdTimeKey. On failure, it finds the AdFragment through activityRef and, if
 * that fragment is live and has no native ad, fills it from the shared pool. If the pool is empty,
 * the result depends on the requested unit. One unit records the failure time and posts a
 * TaskDispatcher to the app handler. Any other unit removes the ad choices view from the native
 * container.
 */
package app.ads;

import android.view.ViewGroup;

import app.di.ServiceLocator;
import app.dispatch2.TaskDispatcher;
import app.watch.AppComponent;
import app.watch.PreferenceStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import hu.selronia.tibowa.R;

public final class NativeAdListener extends AdListener {
    public final BaseAdActivity activity;
    public final int adUnitResId;

    public NativeAdListener(final BaseAdActivity activity, final int adUnitResId) {
        this.activity = activity;
        this.adUnitResId = adUnitResId;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        // The whole failure path runs inside a try block; any exception is logged through
        // AppComponent with an empty message and not rethrown.
        try {
            // Each early return leaves the failure unhandled: there is no fragment, the fragment
            // is being removed or is below CREATED, or it already shows an ad.
            if (activity.activityRef == null
                    || activity.activityRef.get() == null) {
                return;
            }
            final AdFragment adFragment = (AdFragment) activity.activityRef.get();
            if (adFragment.isRemoving() || !adFragment.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
                return;
            }
            if (adFragment.nativeAd != null) {
                return;
            }
            // A pooled ad loaded earlier can stand in for the failed request; only when the pool
            // returns null does handling fall through to the unit-specific branch.
            final NativeAd pooledAd = AdStateHolder.nativeAdPool.pollValidAd();
            if (pooledAd != null) {
                adFragment.populateNativeAd(pooledAd);
                return;
            }
            // For this unit, the failure time is recorded and the follow-up is posted to the app
            // handler rather than run inside this callback.
            if (adUnitResId == 2132017264) {
                BaseAdActivity.lastNativeFailTime = System.currentTimeMillis();
                ((AppComponent) ServiceLocator.getInstance()).handler.post(new TaskDispatcher(0x6, this, adFragment));
            } else {
                if (adFragment.nativeAd != null || adFragment.nativeAdView == null)
                    return;
                if (adFragment.nativeContainer == null
                        || adFragment.nativeContainer.get() == null) {
                    return;
                }
                if (adFragment.getActivity() == null
                        || adFragment.getActivity().isDestroyed()
                        || adFragment.isRemoving()) {
                    return;
                }
                final ViewGroup container = (ViewGroup) adFragment.nativeContainer.get();
                // The ad choices view is removed only when the container has more than two
                // children; otherwise the container is left as it is.
                if (container.getChildCount() > 2) {
                    container.removeView(container.findViewById(R.id.ad_choices_view));
                }
            }
        } catch (final Exception ex) {
            ((AppComponent) ServiceLocator.getInstance()).logError("", ex);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // A destroyed activity skips the timestamp write.
        if (activity.isDestroyed()) return;
        if (activity.getAdPrefs() != null) {
            activity.getAdPrefs().putLong(PreferenceStore.lastAdTimeKey, System.currentTimeMillis());
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdSwipeGestureClicked() {
        super.onAdSwipeGestureClicked();
    }
}

/*
 * Receives loaded native ads and also acts as the consent-update failure listener. Each loaded ad
 * is first queued in the shared nativeAdPool with its load time. Then, if the activity's
 * AdFragment is live and has no native ad yet, the fragment is filled by polling the pool, so the
 * pool decides which queued ad is shown. Any exception is logged with a fixed prefix.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.di.ServiceLocator;
import app.dispatch3.ActionDispatcher;
import app.watch.AppComponent;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class NativeAdLoadListener
        implements
        NativeAd.OnNativeAdLoadedListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final BaseAdActivity activity;

    public NativeAdLoadListener(final BaseAdActivity activity) {
        this.activity = activity;
    }

    /**
     * The kind argument is ignored; both constructors only store the activity.
     */
    public NativeAdLoadListener(final BaseAdActivity activity, final int kind) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(@NonNull final FormError formError) {
        // A failed consent update clears adsLoading, so the loading state does not stay set.
        activity.adsLoading.set(false);
    }

    @Override
    public void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
        final BaseAdActivity activity = this.activity;
        try {
            final ActionDispatcher nativeAdPool = AdStateHolder.nativeAdPool;
            // Queueing happens under the pool's monitor, so it is serialised with any other code
            // that synchronises on the same pool object.
            synchronized (nativeAdPool) {
                final ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) nativeAdPool.target;
                final AdState adState = new AdState();
                adState.nativeAd = nativeAd;
                adState.loadTime = System.currentTimeMillis();
                queue.add(adState);
            }
            if (activity.activityRef != null && activity.activityRef.get() != null) {
                final AdFragment activity2 = (AdFragment) activity.activityRef.get();
                if (activity2 != null && !activity.isDestroyed() && !activity2.isRemoving()
                        && activity2.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)
                        && activity2.nativeAd == null) {
                    final NativeAd nativeAd2 = nativeAdPool.pollValidAd();
                    if (nativeAd2 != null) {
                        activity2.populateNativeAd(nativeAd2);
                    }
                }
            }
        }
        catch (final Exception ex) {
            ((AppComponent) ServiceLocator.getInstance()).logError(
                    "BFA.forNativeAd() ", ex);
        }
    }
}

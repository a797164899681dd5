/*
 * Receives the result of the MobileAds.initialize call started by BaseAdActivity.initializeAds and
 * updates the activity's consentGiven and adsLoading flags. An empty or missing adapter map counts
 * as a failure: both flags are cleared so a later requestConsentUpdate can try again, and the
 * status is logged. On success it lowers ad volume and asks the fragment currently shown by the
 * navigation host to load each ad format it has enabled.
 */
package app.ads;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.di.ServiceLocator;
import app.watch.AppComponent;
import app.watch.ErrorReporter;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final BaseAdActivity activity;

    public AdMobInitListener(BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // With both flags false, requestConsentUpdate, which returns early while either flag is
        // true, can start over on the next onStart.
        if (initializationStatus == null || initializationStatus.getAdapterStatusMap() == null
                || initializationStatus.getAdapterStatusMap().isEmpty()) {
            activity.consentGiven.set(false);
            activity.adsLoading.set(false);
            ErrorReporter errorReporter = ServiceLocator.getErrorReporter();
            String message = "BaseActivityAbstract.initializeAdMobSdk() onInitializationComplete() " + initializationStatus;
            ((AppComponent) errorReporter).logError(message, null);
        } else {
            // 0.2f sets ad audio to 20% of the app volume.
            MobileAds.setAppVolume(0.2f);
            activity.consentGiven.set(true);
            activity.adsLoading.set(false);

            final BaseAdActivity baseAdActivity = activity;
            final Fragment primaryNavigationFragment = baseAdActivity.getSupportFragmentManager().getPrimaryNavigationFragment();
            // The visible screen is the primary navigation fragment of the NavHostFragment's child
            // manager; nothing loads if the host is missing or not added.
            if (primaryNavigationFragment instanceof NavHostFragment && primaryNavigationFragment.isAdded()) {
                // Any exception from the lookups or loads is logged instead of escaping the SDK
                // callback.
                try {
                    final Fragment childFragment = ((NavHostFragment) primaryNavigationFragment).getChildFragmentManager().getPrimaryNavigationFragment();
                    if (childFragment instanceof AdFragment) {
                        final AdFragment adFragment = (AdFragment) childFragment;
                        if (adFragment.isNativeAdEnabled()) {
                            adFragment.loadNativeAd(null, false);
                        }
                        if (adFragment.isBannerAdEnabled()) {
                            adFragment.loadCollapsibleBanner(null, false);
                        }
                        if (adFragment.isInterstitialEnabled()) {
                            baseAdActivity.showInterstitial(false, adFragment);
                        }
                    }
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getErrorReporter()).logError("BaseActivityAbstract.onInitializationCompletedAdMob()", e);
                }
            }
        }
    }
}

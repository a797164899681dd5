/*
 * Base activity that holds ads back until Google UMP consent allows them, then drives native and
 * interstitial loading for AdFragment screens. onCreate and onStart call requestConsentUpdate. It
 * records the hours since the last consent prompt and since the last banner load, then hands both
 * to ConsentInfoUpdateListener. Once consent allows ads, initializeAds starts the SDK and
 * AdMobInitListener triggers the first loads. The consentGiven and adsLoading flags are shared
 * with those listeners and block duplicate consent or init rounds, while static timestamps keep
 * rate limits across activity instances.
 */
package app.ads;

import app.dispatch3.ActionDispatcher;
import hu.selronia.tibowa.R;
import app.di.ServiceLocator;
import app.support.SessionRecord;
import app.runner.RunnableDispatcher;
import app.watch.AppComponent;
import app.watch.Interpolation;
import app.watch.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdActivity extends AppCompatActivity implements androidx.lifecycle.DefaultLifecycleObserver {

    /**
     * Set elsewhere when an interstitial arrives; showInterstitial discards a cached ad once this
     * time is more than 45 minutes old.
     */
    public static volatile long interstitialLoadedTime = 0;
    public static long adLoadRetries = 2;
    public volatile AtomicBoolean adsLoading = new AtomicBoolean(false);
    public volatile AtomicBoolean consentGiven = new AtomicBoolean(false);
    public ConsentInformation consentInformation;
    public InterstitialAd interstitialAd;
    /**
     * Stamped by AdLoadListener when a primary banner fails and a retry is started.
     */
    public static volatile long lastInterstitialFailTime = 0;
    public static volatile long lastInterstitialShownTime = 0;
    /**
     * Read by loadNativeAd: a primary native failure within the last 90 seconds switches requests
     * to the secondary unit.
     */
    public static volatile long lastNativeFailTime = 0;
    public SharedPreferences preferences;
    public AdLoader primaryNativeAdLoader;
    public AdLoader secondaryNativeAdLoader;


    /**
     * Time of the most recent interstitial attempt; when no ad is cached, showInterstitial refuses
     * a new attempt for 240 seconds after it.
     */
    public static volatile long lastAdRequestTime = 0;
    /**
     * Held weakly so the activity does not keep a destroyed fragment alive; replaced on each
     * loadNativeAd call.
     */
    public WeakReference<AdFragment> activityRef;
    public static volatile long adShowFrequency = 2;
    /**
     * 480000 ms is 8 minutes, the minimum gap between two shown interstitials.
     */
    public static volatile long adIntervalMillis = 480000;

    /**
     * Synchronized and guarded so only one consent round runs at a time. It returns when agePrompt
     * is true, when consent is already given, or when a round is in progress, and it sets
     * adsLoading before any asynchronous work. Past the first line agePrompt is therefore always
     * false, and that false is what the listeners receive.
     */
    public final synchronized void requestConsentUpdate(boolean agePrompt) {
        if (agePrompt || consentGiven.get() || adsLoading.get()) return;
        adsLoading.set(true);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        // Written by ConsentFormDismissListener when a form closes without error; 0 means it was
        // never stored.
        long updateTime = ((AppComponent) ServiceLocator.getErrorReporter()).getPreferenceStore().getLong("pref_ad_consent_update_last_time", 0L);

        final long lastAdTimeHours;
        final long hoursSinceLastPrompt;

        if (updateTime > 0) {
            // Counts whole hours in either direction, so a stored time in the future still gives a
            // positive number. A prompt 10 days ago gives 240; -1 marks a prompt that was never
            // stored.
            hoursSinceLastPrompt = Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(updateTime), Clock.systemUTC().instant()));
        } else {
            hoursSinceLastPrompt = -1;
        }

        // Banner-load time written by AdLoadListener.onAdLoaded, converted to hours the same way.
        long lastAdShownTime = ((AppComponent) ServiceLocator.getErrorReporter()).getPreferenceStore().getLong(PreferenceStore.keySwitch, 0L);

        if (lastAdShownTime > 0) {
            lastAdTimeHours = Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(lastAdShownTime), Clock.systemUTC().instant()));
        } else {
            lastAdTimeHours = -1;
        }

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Passes the prompt hours, the banner hours, agePrompt and the raw stored millis in that
        // order, matching the constructor's lastUpdateHours, consentHours, ageRestricted and
        // lastAdTimeHours parameters.
        consentInformation.requestConsentInfoUpdate(this, params,
                new ConsentInfoUpdateListener(this, hoursSinceLastPrompt, lastAdTimeHours, agePrompt, updateTime),
                new NativeAdLoadListener(this));

        // canRequestAds reflects consent kept from an earlier session, so returning users start
        // ads without waiting for the update callback.
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Every context this activity uses goes through the app component's wrapper, which is
        // applied before any resources are read.
        super.attachBaseContext(((AppComponent) ServiceLocator.getErrorReporter()).wrapContext(context));
    }


    @Override
    public final void onCreate(LifecycleOwner owner) {

    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }

    /**
     * If reading the initialization status succeeds, the SDK is taken as already initialized and
     * only the flags are set. If that call throws, the catch branch applies partner privacy
     * settings and runs initialization.
     */
    public final synchronized void initializeAds() {
        try {
            MobileAds.getInitializationStatus();
            consentGiven.set(true);
            adsLoading.set(false);
        } catch (Exception e) {
            // A stored NON_PERSONALIZED choice turns on AppLovin's do-not-sell flag and MBridge's
            // do-not-track flag; the default PERSONALIZED leaves both off.
            String consentStatus = preferences.getString("pref_consent_status_non_gdpr", "PERSONALIZED");
            int userAge = getAdPrefs().getUserAge();
            AppLovinPrivacySettings.setDoNotSell("NON_PERSONALIZED".equals(consentStatus), this);
            // The age-restricted flag is cleared only for users aged 16 or more; younger or unset
            // ages leave AppLovin's setting untouched.
            if (userAge >= 16) {
                AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this);
            }

            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            sdk.setConsentStatus(this);
            sdk.setAllowAcquireIds(false);
            sdk.setDoNotTrackStatus("NON_PERSONALIZED".equals(consentStatus));
            // Set before initialize is called; AdMobInitListener clears it again if initialization
            // reports no adapters.
            consentGiven.set(true);
            // 0 is the false value for both the child-directed tag and the under-age-of-consent
            // tag.
            int ageRating = 0;
            RequestConfiguration requestConfig = new RequestConfiguration.Builder()
                    .setTagForChildDirectedTreatment(ageRating)
                    .setTagForUnderAgeOfConsent(ageRating)
                    .build();
            MobileAds.setRequestConfiguration(requestConfig);
            MobileAds.initialize(this, new AdMobInitListener(this));
        }
    }

    /**
     * Maps the UMP status to a name. Only when that name differs from the stored one does it save
     * the name and log a select_content event; a null input or missing preferences leave
     * everything unchanged.
     */
    public final void saveConsentStatus(ConsentInformation consentInformation) {
        if (consentInformation == null) return;

        String status;
        int consentStatus = consentInformation.getConsentStatus();
        if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            status = "REQUIRED";
        } else if (consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            status = "NOT_REQUIRED";
        } else if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            status = "OBTAINED";
        } else {
            status = "UNKNOWN";
        }

        String currentStatus = null;
        if (preferences != null) {
            currentStatus = preferences.getString("pref_consent_status", "UNKNOWN");
        }

        if (preferences != null) {
            if (!currentStatus.equals(status)) {
                preferences.edit().putString("pref_consent_status", status).apply();
                Bundle bundle = new Bundle();
                bundle.putString("item_id", status);
                bundle.putString("content_type", "privacy_policy.eu_consent");
                ((AppComponent) ServiceLocator.getErrorReporter()).logEvent(bundle,"select_content");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the app component nothing else here can run, so the task is closed and the
        // process exits before super.onCreate.
        if (ServiceLocator.getAppComponent() == null) {
            finishAndRemoveTask();
            System.exit(0);
            return;
        }

        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // Theme, window background and edge-to-edge styling are applied before super.onCreate, so
        // the first frame already uses them.
        SessionRecord.applyThemeFromSettings(this, getAdPrefs());
        SessionRecord.applyWindowBackground(this, preferences, false);

        boolean isNightMode = getResources().getBoolean(R.bool.lbl_int);
        int barColor = getResources().getColor(android.R.color.transparent);
        // Status bar scrims: mostly opaque white behind light content and half-transparent dark
        // gray behind dark content, chosen through the detector.
        int lightScrim = android.graphics.Color.argb(0xe6, 0xFF, 0xFF, 0xFF);
        int darkScrim = android.graphics.Color.argb(0x80, 0x1b, 0x1b, 0x1b);
        DarkModeDetector darkModeDetector = new DarkModeDetector(isNightMode, 0);
        SystemBarStyle navigationBarStyle;
        if (isNightMode) {
            navigationBarStyle = SystemBarStyle.dark(barColor);
        } else {
            navigationBarStyle = SystemBarStyle.light(barColor, barColor);
        }
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(lightScrim, darkScrim, darkModeDetector);


        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        super.onCreate(savedInstanceState);
        // Registers this activity as its own lifecycle observer; the observer callbacks defined
        // here are empty.
        getLifecycle().addObserver(this);
        ((AppComponent) ServiceLocator.getErrorReporter()).handler.post(new Interpolation(6));
        // isAnyFlagEnabled is passed as agePrompt, so while it is true no consent round starts.
        requestConsentUpdate(getAdPrefs().isAnyFlagEnabled());
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getAdPrefs().isBatteryWarnEnabled()) {
            // The session holds the preference store's string form only while the battery warning
            // setting is on.
            ServiceLocator.getSession().userState = ServiceLocator.getAppComponent().getPreferenceStore().toString();
        } else {
            ServiceLocator.getSession().userState = null;
        }
        // Called again on every start; the guards in requestConsentUpdate make this a no-op once
        // consent is given or while a round is running.
        requestConsentUpdate(getAdPrefs().isAnyFlagEnabled());
    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    public final PreferenceStore getAdPrefs() {
        return ((AppComponent) ServiceLocator.getErrorReporter()).getPreferenceStore();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    /**
     * Picks a unit, builds its AdLoader on first use, and shows a valid pooled ad if there is one
     * before deciding whether to request another. Only dtm_name and cmd_have_fun are accepted; any
     * other id reaches the RuntimeException in the final else.
     */
    public final void loadNativeAd(AdFragment adFragment, final int adId) {
        final int i;
        if (adId == R.string.dtm_name) {
            final long currentTimeMillis = System.currentTimeMillis();
            // Example: if the primary native ad failed 30 seconds ago, 30000 is under 90000, so
            // the secondary unit cmd_have_fun is used instead.
            i = (lastNativeFailTime >= currentTimeMillis - 90000) ? R.string.cmd_have_fun : adId;
        } else {
            i = adId;
        }

        activityRef = new WeakReference(adFragment);
        // Loaders are cached per unit and are rebuilt only after onDestroy clears them.
        if ((i == R.string.dtm_name && primaryNativeAdLoader == null) ||
                (i == R.string.cmd_have_fun && secondaryNativeAdLoader == null)) {
            AdLoader.Builder builder = new AdLoader.Builder(BaseAdActivity.this, getString(i)).forNativeAd(new NativeAdLoadListener(BaseAdActivity.this, i));

            builder.withAdListener(new NativeAdListener(BaseAdActivity.this, i));

            // Video starts muted, and placement 1 puts the AdChoices icon in the top right corner.
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions((new VideoOptions.Builder()).setStartMuted(true).build()).setAdChoicesPlacement(1).build());
            if (i == R.string.dtm_name) {
                primaryNativeAdLoader = builder.build();
                Objects.toString(adFragment);
            } else if (i == R.string.cmd_have_fun) {
                secondaryNativeAdLoader = builder.build();
                Objects.toString(adFragment);
            } else {
                throw new RuntimeException("AD ERROR");
            }
        }
        Bundle extras = new AppLovinExtras.Builder().setMuteAudio(true).build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(ApplovinAdapter.class, extras);
        // 40 * 1000 gives a 40-second HTTP timeout.
        requestBuilder.setHttpTimeoutMillis(40 * 1000);

        ActionDispatcher nativeAdPool = AdStateHolder.nativeAdPool;
        // A pooled ad is shown right away, and a new load starts only if that poll left the pool
        // empty, so the pool is refilled one ad at a time.
        NativeAd cachedAd = nativeAdPool.pollValidAd();
        boolean shouldLoadNewAd = true;
        if (cachedAd != null) {
            adFragment.populateNativeAd(cachedAd);
            synchronized (nativeAdPool) {
                shouldLoadNewAd = ((ConcurrentLinkedQueue) nativeAdPool.target).isEmpty();
            }
            if (!shouldLoadNewAd) {
                nativeAdPool.getPoolSize();
                return;
            }
        }

        if (i == R.string.dtm_name) {
            // A loader still busy with an earlier request is not asked again.
            if (primaryNativeAdLoader != null && !primaryNativeAdLoader.isLoading()) {
                if (shouldLoadNewAd) {
                    AdRequest request = requestBuilder.build();
                    primaryNativeAdLoader.loadAd(request);
                } else {
                    AdRequest request = requestBuilder.build();
                    primaryNativeAdLoader.loadAd(request);
                }
            }
        } else if (i == R.string.cmd_have_fun) {
            if (secondaryNativeAdLoader != null && !secondaryNativeAdLoader.isLoading()) {
                if (shouldLoadNewAd) {
                    AdRequest request = requestBuilder.build();
                    secondaryNativeAdLoader.loadAd(request);
                } else {
                    AdRequest request = requestBuilder.build();
                    secondaryNativeAdLoader.loadAd(request);
                }
            }
        } else {
            throw new RuntimeException("AD ERROR");
        }
    }

    public static void setAdMuted(final boolean muted) {
        try {
            MobileAds.setAppMuted(muted);
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getErrorReporter()).logError("BAA.setAdMuted() muted: " + muted, e);
        }
    }

    /**
     * Returns true only when a cached interstitial is about to be shown. It returns false without
     * consent, in poor mode, or when no ad is cached and a request was made in the last 240
     * seconds. Example: a request 100 s ago blocks the call, while one 300 s ago allows a new
     * load.
     */
    public final synchronized boolean showInterstitial(boolean poormode, AdFragment adFragment) {
        final long t0 = System.currentTimeMillis();

        if (!consentGiven.get() || poormode
                || (interstitialAd == null && lastAdRequestTime > t0 - 240000 && lastAdRequestTime <= t0)) {
            return false;
        }

        // A cached ad older than 45 minutes is dropped, so a fresh one is loaded instead.
        if (interstitialAd != null && interstitialLoadedTime + (45 * 60 * 1000) < System.currentTimeMillis()) {
            interstitialAd = null;
        }

        return loadInterstitial(adFragment, R.string.admobLiveNativeEuro);
    }

    /**
     * Stamps the request time, then either shows the cached ad or starts a load. Showing is
     * refused while the fragment is not resumed or has an ad pending, or within adIntervalMillis
     * of the last show. The upper bound in that check ignores a last-shown time later than now.
     */
    public final boolean loadInterstitial(final AdFragment adFragment, final int adId) {

        lastAdRequestTime = System.currentTimeMillis();
        boolean adPreAllowed = false;
        if (interstitialAd != null) {
            final long t1 = System.currentTimeMillis();

            if ((adFragment != null && (!adFragment.resumed || adFragment.adPending)) ||
                    (lastInterstitialShownTime > t1 - adIntervalMillis && lastInterstitialShownTime <= t1)) {
                adPreAllowed = false;
            } else {
                // The callback receives the show time, and the actual show is posted to the UI
                // handler.
                interstitialAd.setFullScreenContentCallback(new AdShowCallback(BaseAdActivity.this, t1));
                setAdMuted(true);
                ((AppComponent) ServiceLocator.getErrorReporter()).uiHandler.post(new RunnableDispatcher(BaseAdActivity.this, 4));
                adPreAllowed = true;
            }
        } else {
            final InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(BaseAdActivity.this, adId);

            Bundle extras = new AppLovinExtras.Builder().setMuteAudio(true).build();
            final AdRequest.Builder requestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(ApplovinAdapter.class, extras);
            setAdMuted(true);
            // The load result arrives in InterstitialLoadCallback with the same unit id; this path
            // always returns false.
            InterstitialAd.load(BaseAdActivity.this, BaseAdActivity.this.getString(adId), requestBuilder.build(), loadCallback);
        }
        return adPreAllowed;
    }

    @Override
    public void onDestroy() {
        // Only per-instance state is cleared; the static timestamps keep their values for the next
        // activity instance.
        super.onDestroy();
        preferences = null;
        adsLoading.set(false);
        consentGiven.set(false);
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (primaryNativeAdLoader != null) {
            primaryNativeAdLoader = null;
        }

        if (secondaryNativeAdLoader != null) {
            secondaryNativeAdLoader = null;
        }

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        if (consentInformation != null) {
            consentInformation = null;
        }
    }
}

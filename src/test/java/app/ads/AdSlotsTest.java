/*
 * Drives the main activity from launch, resetting the static ad, consent and billing state before
 * and after each test. A shared start helper builds the activity and drains the main looper, and
 * other helpers close the welcome dialog, find the current screen and add empty frames to it. One
 * test lets every load succeed and checks the interstitial, banner, native and rewarded slots.
 * Another sets a load error so each slot falls back to its second unit and then stops. A third
 * navigates to the contacts editor and checks its banner.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.PlayBillingStandIn;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.ump.UserMessagingPlatform;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.ScreenDriver;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.call.CallMainFragment;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad slots from the app's start: consent first, then the ads SDK, the home screen's
 * interstitial, and a banner and a native slot filled (or given up) as the ads stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    /**
     * These timestamps are statics and outlive a test within the same JVM, so they are zeroed to
     * keep an earlier test's request or failure times from affecting this one.
     */
    @Before
    public void resetStandIns() {
        MobileAds.reset();
        UserMessagingPlatform.reset();
        PlayBillingStandIn.reset();
        BaseAdActivity.lastAdRequestTime = 0;
        BaseAdActivity.lastInterstitialFailTime = 0;
        BaseAdActivity.lastNativeFailTime = 0;
    }

    /** Leaves no stand-in state (load or form errors, consent, purchases) to the next test. */
    @After
    public void clearStandIns() {
        resetStandIns();
    }

    /**
     * Providers are installed before the activity is built. setup() takes it through create, start
     * and resume, and draining the main looper runs the work posted during start-up before any
     * caller asserts.
     */
    public static MainActivity start() throws Exception {
        StartApp.installProviders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Closes the first-run welcome dialog with its OK button. */
    public static void closeWelcome(MainActivity activity) {
        // The primary navigation fragment is the nav host; its children hold the current screen
        // and any dialog fragment shown over it. Every DialogFragment found has its positive
        // button clicked, which assumes each one wraps an AlertDialog.
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((AlertDialog) ((DialogFragment) fragment).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The fragment on top of the nav host: the home screen. */
    public static AdFragment home(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // Returns the nav host's own primary navigation fragment. Whatever screen is current must
        // extend AdFragment, or the cast throws ClassCastException; other tests reuse this helper
        // for the purchase and step screens.
        return (AdFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** An empty slot in the screen, as a layout's ad container gives it. */
    public static FrameLayout slot(AdFragment fragment) {
        // Each call adds a fresh FrameLayout to the fragment's root view, so that root must be a
        // ViewGroup.
        FrameLayout slot = new FrameLayout(fragment.requireContext());
        ((ViewGroup) fragment.requireView()).addView(slot);
        return slot;
    }

    @Test
    public void adsStartAfterConsentAndFillTheSlots() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.consentGiven.get());
        // The home screen asks for its interstitial once the SDK is up: the first unit answers.
        assertEquals(activity.getString(R.string.admobLiveNativeEuro), activity.interstitialAd.getAdUnitId());

        AdFragment home = home(activity);
        FrameLayout banner = slot(home);
        FrameLayout nativeSlot = slot(home);
        home.loadCollapsibleBanner(banner, false);
        home.loadNativeAd(nativeSlot, false);
        // The slots are checked only after this idle, which runs whatever the two loads posted.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(activity.getString(R.string.ad_unit_banner), home.bannerAdView.getAdUnitId());
        // The cast requires the slot's first child to be the inflated NativeAdView.
        NativeAdView nativeView = (NativeAdView) nativeSlot.getChildAt(0);
        assertEquals(View.VISIBLE, nativeView.getVisibility());
        assertEquals("Test ad", ((TextView) nativeView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, nativeView.findViewById(R.id.ad_body).getVisibility());
        assertNotNull(home.nativeAd);

        // A rewarded ad loads on its first unit, is shown and dismissed.
        home.loadRewardedAd(R.string.ad_unit_rewarded, false);
        ShadowLooper.idleMainLooper();
        // After the show and dismiss, no rewarded ad is held, and shows() must find no visible
        // copy of the not-available message anywhere under the decor view.
        assertNull(home.rewardedAd);
        assertFalse(shows(activity.getWindow().getDecorView(), activity.getString(R.string.reward_ad_not_available)));
    }

    @Test
    public void failedLoadsFallBackToTheSecondUnitsThenGiveUp() throws Exception {
        // Setting the error before start makes every load in this test fail the same way,
        // including the interstitial requested during start-up, so each slot takes its fallback
        // path.
        MobileAds.loadError = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
        MainActivity activity = start();
        assertTrue(activity.consentGiven.get());
        // Both interstitial units failed: none is held and the next request waits out the throttle.
        assertNull(activity.interstitialAd);
        // A false result from showInterstitial(false, null) confirms that nothing was available to
        // show.
        assertFalse(activity.showInterstitial(false, null));

        AdFragment home = home(activity);
        FrameLayout banner = slot(home);
        FrameLayout nativeSlot = slot(home);
        home.loadCollapsibleBanner(banner, false);
        home.loadNativeAd(nativeSlot, false);
        ShadowLooper.idleMainLooper();

        // The collapsible banner moved to its backup unit once, and stops there.
        assertEquals(activity.getString(R.string.dm_clock_chan_clr), home.bannerAdView.getAdUnitId());
        // These fail times are statics zeroed in resetStandIns, so a positive value can only come
        // from failures in this test.
        assertTrue(BaseAdActivity.lastInterstitialFailTime > 0);
        // The primary native unit failed, so the secondary loader was built and asked; the ad
        // view stays hidden with nothing bound.
        assertTrue(BaseAdActivity.lastNativeFailTime > 0);
        assertNotNull(activity.secondaryNativeAdLoader);
        assertNull(home.nativeAd);
        // The slot still has a child view, so the native view is inflated even when no ad binds;
        // only its visibility differs.
        assertEquals(View.INVISIBLE, nativeSlot.getChildAt(0).getVisibility());

        // Both rewarded units fail: the user is told no video is available.
        home.loadRewardedAd(R.string.ad_unit_rewarded, false);
        ShadowLooper.idleMainLooper();
        assertNull(home.rewardedAd);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.reward_ad_not_available)));
    }

    /**
     * A screen that enables banners gets one in its layout's stub: from the calls screen, the
     * contacts editor (opened with its add button) shows the banner in the frame its stub inflates.
     */
    @Test
    public void theContactsEditorShowsABanner() throws Exception {
        // The editor is reached by real navigation rather than built directly, so its banner comes
        // from the same layout and lifecycle as in normal use.
        ScreenDriver app = ScreenDriver.start();
        app.tapBar(R.id.action_call);
        app.click(app.screen(CallMainFragment.class).binding.fab);
        assertEquals(R.id.navigation_fragment_call_contacts_edit, app.destination());

        CallContactsEditFragment editor = app.screen(CallContactsEditFragment.class);
        assertNotNull(editor.bannerAdView);
        ViewGroup frame = (ViewGroup) editor.bannerAdView.getParent();
        assertTrue(frame instanceof FrameLayout);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // A ViewStub removes itself from the hierarchy once inflated, so its absence confirms the
        // banner's frame came from the stub.
        assertTrue(editor.requireView().findViewById(R.id.banner_ad_collapsible_stub) == null);
        assertEquals(app.activity.getString(R.string.ad_unit_banner), editor.bannerAdView.getAdUnitId());
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the string exactly. A
     * match answers isShown(), so a view that is hidden itself or sits under a hidden parent
     * yields false, and the search then goes on through the remaining siblings.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

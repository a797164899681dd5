/*
 * Starts the app with the static state of UserMessagingPlatform, MobileAds and PlayBillingStandIn
 * reset around each test, then checks how consent is stored and whether ads start. openConsentPage
 * is the shared route: it dismisses the welcome dialog, opens the privacy policy from the menu,
 * switches to the second tab and returns the resumed consent fragment. One test follows a
 * successful update and form, then reruns the form from that page. The other sets an update error
 * and then a form error, and checks that nothing is stored and that the error text is shown.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads.AdSlotsTest;
import app.watch.AppComponent;

import com.android.billingclient.api.PlayBillingStandIn;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.privacy_policy.PrivacyPolicyMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Consent at start (update, then the form, then the ads) and the privacy policy screen, opened from
 * the home screen's menu, whose consent page reopens the form.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void resetStandIns() {
        // Resetting before each test as well as after it keeps error fields left by an earlier
        // test class from reaching this one.
        MobileAds.reset();
        UserMessagingPlatform.reset();
        PlayBillingStandIn.reset();
        // The consent page asks for a network with internet before it reopens the form.
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh ShadowNetworkCapabilities has no capabilities, so internet is added and then
        // attached to the active network.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Leaves no stand-in state (load or form errors, consent, purchases) to the next test. */
    @After
    public void clearStandIns() {
        MobileAds.reset();
        UserMessagingPlatform.reset();
        PlayBillingStandIn.reset();
    }

    /** Leaves the welcome dialog and opens the privacy policy from the home screen's menu; its consent page. */
    static PrivacyPolicyEuConsentFragment openConsentPage(MainActivity activity) {
        // The welcome dialog is dismissed before the menu click is sent to the activity.
        AdSlotsTest.closeWelcome(activity);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.privacyPolicyMainFragment));
        // Navigation completes through posted main-looper messages, so the looper is idled before
        // the destination is read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.privacyPolicyMainFragment, activity.navController.getCurrentDestination().getId());
        PrivacyPolicyMainFragment policy = (PrivacyPolicyMainFragment) AdSlotsTest.home(activity);
        // The policy screen must have exactly two tabs; the consent page is the second one, at
        // index 1.
        assertEquals(2, policy.binding.tabLayout.getTabCount());
        // Passing false switches the page without animation, and the idle that follows lets the
        // page's fragment reach the resumed state.
        policy.binding.pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // More than one page can be present as a child fragment, so only a resumed
        // PrivacyPolicyEuConsentFragment counts as the page on screen.
        for (Fragment page : policy.getChildFragmentManager().getFragments()) {
            if (page instanceof PrivacyPolicyEuConsentFragment && page.isResumed()) {
                return (PrivacyPolicyEuConsentFragment) page;
            }
        }
        // Fails with the child fragment list in the message, which helps show which pages were
        // there.
        throw new AssertionError("no consent page: " + policy.getChildFragmentManager().getFragments());
    }

    @Test
    public void consentAtStartThenThePolicyScreenReopensTheForm() throws Exception {
        MainActivity activity = AdSlotsTest.start();
        // The update asked for consent, the form gave it, and only then did the ads start.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
        // The status is stored under pref_consent_status as the enum constant's name.
        assertEquals("OBTAINED", activity.preferences.getString("pref_consent_status", null));
        // The last update time is kept in the separate ad preferences, where 0 is the default when
        // nothing was written.
        assertTrue(activity.getAdPrefs().getLong("pref_ad_consent_update_last_time", 0L) > 0);
        assertTrue(activity.consentGiven.get());

        // The stored status is set back to UNKNOWN, so the OBTAINED read later can only come from
        // the rerun of the form.
        activity.preferences.edit().putString("pref_consent_status", "UNKNOWN").commit();
        PrivacyPolicyEuConsentFragment page = openConsentPage(activity);
        assertEquals(View.VISIBLE, page.binding.checkedTwo.getVisibility());
        // The action button starts the form again, and its result arrives through the main looper,
        // so the looper is idled before the checks.
        page.requireView().findViewById(R.id.action_button).performClick();
        ShadowLooper.idleMainLooper();

        // The form ran again and its answer is stored and shown.
        assertEquals("OBTAINED", activity.preferences.getString("pref_consent_status", null));
        assertEquals(View.VISIBLE, page.binding.checkedOne.getVisibility());
        assertEquals(activity.getString(R.string.pref_consent_choice_obtained), page.binding.checkedOne.getText().toString());
        // The loading indicator is hidden again once the form has answered.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void failedUpdateOrFormLeavesAdsOffAndShowsTheError() throws Exception {
        // Set before the start so that the consent update run at launch fails; only the error's
        // presence matters here.
        UserMessagingPlatform.updateError = new FormError(2, "No network.");
        MainActivity activity = AdSlotsTest.start();
        // No consent answer: nothing is stored and the ads SDK is not started.
        assertFalse(activity.consentGiven.get());
        // adsLoading stays false, so the ads SDK start depends on a consent answer.
        assertFalse(activity.adsLoading.get());
        assertEquals(null, activity.preferences.getString("pref_consent_status", null));

        // Clearing the update error lets the rerun get past the update and fail at the form, so
        // the text shown afterwards comes from formError.
        UserMessagingPlatform.updateError = null;
        UserMessagingPlatform.formError = new FormError(1, "Form unavailable.");
        PrivacyPolicyEuConsentFragment page = openConsentPage(activity);
        page.requireView().findViewById(R.id.action_button).performClick();
        ShadowLooper.idleMainLooper();
        // The form error's message replaces the text of checkedTwo.
        assertEquals("Form unavailable.", page.binding.checkedTwo.getText().toString());
        // The action button stays visible, so the user can try again.
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.action_button).getVisibility());
        assertEquals(null, activity.preferences.getString("pref_consent_status", null));
    }
}

/*
 * Starts the main activity, closes the welcome dialog and lets delayed posted work run. It then
 * expects four negative results: the activity is not finishing, BillingBaseActivity.typeOneActive
 * is false, PrivacyPolicyMainFragment.isDeviceCompromised answers false, and the purchase screen's
 * noHackAppDetected flag is false once that screen is opened from the menu.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.PlayBillingStandIn;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.privacy_policy.PrivacyPolicyMainFragment;
import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The integrity checks run as written and nothing passes them: the install check that start posts
 * stops at its emptied class name and leaves the app running, the signature check that gates the
 * call switches answers no (emptied key), and the purchase screen's cracker scan matches an app.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityChecksTest {

    /**
     * Only the library state is reset here; the static ad timestamps that AdSlotsTest zeroes are
     * left as they are, and nothing in this test reads them.
     */
    @Before
    public void resetStandIns() {
        MobileAds.reset();
        UserMessagingPlatform.reset();
        PlayBillingStandIn.reset();
    }

    /** Leaves no stand-in state (load or form errors, consent, purchases) to the next test. */
    @After
    public void clearStandIns() {
        MobileAds.reset();
        UserMessagingPlatform.reset();
        PlayBillingStandIn.reset();
    }

    @Test
    public void checksRunAndNothingPassesThem() throws Exception {
        MainActivity activity = AdSlotsTest.start();
        AdSlotsTest.closeWelcome(activity);
        // BillingBaseActivity posts the install check 8 to 16 s after start.
        ShadowLooper.idleMainLooper(17, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        assertFalse(BillingBaseActivity.typeOneActive);

        assertFalse(PrivacyPolicyMainFragment.isDeviceCompromised(activity));

        // The menu click navigates through the activity, and AdSlotsTest.home then returns the
        // purchase screen as the nav host's primary fragment.
        shadowOf(activity).clickMenuItem(R.id.navigation_fragment_purchase);
        ShadowLooper.idleMainLooper();
        assertFalse(((PurchaseFragment) AdSlotsTest.home(activity)).noHackAppDetected);
    }
}

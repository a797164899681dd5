/*
 * Opens RewardAdDialogFragment over the home screen once the welcome dialog is closed. The test
 * expects the fragment work, run by idling the main looper, to fail with
 * Resources.NotFoundException.
 */
package app.ads;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.PlayBillingStandIn;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;

import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rewarded-ad dialog as a watch-face download or upload opens it once the free ones are used
 * up (WatchFaceResponseHandler, WatchFaceUploadTask): it looks its title up by an emptied resource
 * name, so it stops there and no reward ad is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdDialogTest {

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
    public void theDialogStopsAtItsEmptiedTitleName() throws Exception {
        MainActivity activity = AdSlotsTest.start();
        AdSlotsTest.closeWelcome(activity);
        AdFragment host = AdSlotsTest.home(activity);
        FragmentManager manager = host.getParentFragmentManager();
        // Checking first establishes that the dialog is absent from this manager before showDialog
        // adds it.
        assertTrue(RewardAdDialogFragment.isNotShowing(manager));
        // The dialog goes into the home fragment's parent manager, the same one isNotShowing
        // inspected. Nothing fails on this line; the failure surfaces when the looper runs.
        RewardAdDialogFragment.newInstance(host).showDialog(manager);
        // The exception escapes from draining the looper, so assertThrows wraps the idle call
        // rather than the show call.
        assertThrows(Resources.NotFoundException.class, ShadowLooper::idleMainLooper);
    }
}

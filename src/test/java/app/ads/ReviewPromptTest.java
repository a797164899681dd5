/*
 * Saves the activity screen as the second menu item before launch, opens that screen from its bar
 * button, and waits until pref_review_manager_last_time becomes non-zero. The final checks confirm
 * that the step screen is current and that a prompt time was written.
 */
package app.ads;

import static org.junit.Assert.assertTrue;

import app.watch.AppComponent;
import hu.selronia.tibowa.db.PreferenceDatabase;
import app.watch.PreferenceStore;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.step.StepMainFragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The in-app review prompt that the step screen asks (Play review, the served library) for a
 * user who installed the app over a month ago and was never asked: the Play Store is not here,
 * the flow ends unserved, and BillingReviewListener records the prompt time all the same.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    @After
    public void clearStandIns() {
        com.google.android.gms.ads.MobileAds.reset();
        com.google.android.ump.UserMessagingPlatform.reset();
    }

    @Test
    public void theStepScreenAsksForAReviewAndRecordsIt() throws Exception {
        hu.selronia.tibowa.StartApp.installProviders();
        // The store is created from the application first, so that savePreferences below has a
        // store to write pref_menu_item_2 into before the activity is launched.
        PreferenceStore.getInstance((AppComponent) RuntimeEnvironment.getApplication());
        PreferenceDatabase.INSTANCE.savePreferences(new Object[][]{{"pref_menu_item_2", "ACTIVITY"}});
        MainActivity activity = AdSlotsTest.start();
        AdSlotsTest.closeWelcome(activity);
        activity.findViewById(R.id.action_activity).performClick();
        // The Play review task answers from its own thread: wait for it in short steps.
        for (int i = 0; i < 600 && activity.preferences.getLong("pref_review_manager_last_time", 0L) == 0L; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertTrue(AdSlotsTest.home(activity) instanceof StepMainFragment);
        assertTrue(activity.preferences.getLong("pref_review_manager_last_time", 0L) > 0L);
    }
}

package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityIntentsTest {

    /**
     * The reminder notification's intent opens the reminders once the start has settled, going home
     * first (which closes the first-run welcome dialog).
     */
    @Test
    public void settingIntentsOpenTheirScreens() throws Exception {
        StartApp.installProviders();
        Intent reminder = new Intent("hu.selronia.tibowa.action.REMINDER_SETTING");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, reminder).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(R.id.action_reminders, activity.navController.getCurrentDestination().getId());
        assertEquals(R.id.HomeFragment, activity.navController.getPreviousBackStackEntry().getDestination().getId());
    }
}

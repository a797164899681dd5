/*
 * Checks how MainActivity turns incoming intents and posted tasks into navigation. One test builds
 * the activity from a settings-action intent, then delivers a second intent to the same running
 * activity, reading the NavController's current and previous destinations after each. The other
 * test starts the app through ScreenDriver and runs a TaskRunnable on the UI thread to land on the
 * watch-face screen at a given pager tab.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.ScreenDriver;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;

import app.ui.support.TaskRunnable;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityIntentsTest {

    /**
     * The battery-alarm notification's intent opens the battery details, then their alarm setting
     * (going home first, which closes the first-run welcome dialog); a reminder intent that arrives
     * later opens the reminders.
     */
    @Test
    public void settingIntentsOpenTheirScreens() throws Exception {
        StartApp.installProviders();
        Intent battery = new Intent("hu.selronia.tibowa.action.BATTERY_ALARM_SETTING");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, battery).setup();
        MainActivity activity = controller.get();
        // 2.4 s of virtual time lets the delayed steps all run before the asserts: home first,
        // then battery details, then the alarm setting.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertEquals(R.id.SettingsFragmentAlarm, activity.navController.getCurrentDestination().getId());
        // Battery details as the previous entry shows the alarm setting was pushed on top of it,
        // not opened on its own.
        assertEquals(R.id.navigation_fragment_battery_details, activity.navController.getPreviousBackStackEntry().getDestination().getId());

        // newIntent delivers the intent to the activity already running, so the reminder route
        // starts from the back stack built above.
        controller.newIntent(new Intent("hu.selronia.tibowa.action.REMINDER_SETTING"));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(R.id.action_reminders, activity.navController.getCurrentDestination().getId());
        // Home as the previous entry shows the reminder route returned home before opening the
        // reminders.
        assertEquals(R.id.HomeFragment, activity.navController.getPreviousBackStackEntry().getDestination().getId());
    }

    /**
     * A shared watch face, once imported (past the purchase check, which stops the import unpaid),
     * opens the watch faces at the tab of its kind: the follow-up the import posts (a .bin is kind
     * 1, the local files' tab).
     */
    @Test
    public void importedWatchFaceOpensItsTab() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        // The TaskRunnable is posted directly, without an import, so only the follow-up navigation
        // is tested; its kind 1 must land on pager item 1.
        app.activity.runOnUiThread(new TaskRunnable(1, 1, app.activity));
        app.settle();
        assertEquals(R.id.watchFaceMainFragment, app.destination());
        assertEquals(1, app.screen(WatchFaceMainFragment.class).binding.pager.getCurrentItem());
    }
}

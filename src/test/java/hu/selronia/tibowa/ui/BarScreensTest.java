package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.ListScreenBinding2;
import app.binding.SettingsBinding2;
import app.settings.CallSettingsFragment;
import app.watch.AppComponent;
import app.watch.PreferenceStore;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.call.CallMainFragment;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bar's own items next to Home: the notification filters and the call settings open on their
 * destinations, with their bindings inflated and the stored settings shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BarScreensTest {

    @Test
    public void notificationsOpenOnTheFilterList() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapBar(R.id.action_notifications);
        assertEquals(R.id.action_notifications, app.destination());
        NotificationFragment screen = app.screen(NotificationFragment.class);
        assertTrue(DataBindingUtil.getBinding(screen.requireView()) instanceof ListScreenBinding2);
    }

    @Test
    public void callsShowTheStoredCallSettings() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        AppComponent.getInstance().getPreferenceStore().putBoolean("pref_call_net_whatsapp", true);
        AppComponent.getInstance().getPreferenceStore().putBoolean("pref_call_net_viber", false);
        app.tapBar(R.id.action_call);
        assertEquals(R.id.action_call, app.destination());
        CallMainFragment screen = app.screen(CallMainFragment.class);
        CallSettingsFragment page = null;
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof CallSettingsFragment) {
                page = (CallSettingsFragment) child;
            }
        }
        assertNotNull("the call settings page is not shown", page);
        SettingsBinding2 settings = DataBindingUtil.getBinding(page.requireView());
        assertNotNull(settings);
        assertTrue(settings.mSwitchFifteen.isChecked());
        assertFalse(settings.mSwitchFourteen.isChecked());
    }

    /**
     * With an ARES 3 Pro, blood oxygen and watch faces chosen for the bar's slots take them, as the
     * watch offers both (whatever the phone-battery setting), and open their screens.
     */
    @Test
    public void bloodOxygenAndWatchFacesTakeTheirSlots() throws Exception {
        ScreenDriver.pairWatch("C0:FF:EE:00:00:03", "ARES 3 Pro");
        StartApp.installProviders();
        PreferenceStore prefs = AppComponent.getInstance().getPreferenceStore();
        prefs.putString("pref_menu_item_2", "BLOOD_OXYGEN");
        prefs.putString("pref_menu_item_3", "WATCH_FACE");
        prefs.putBoolean("pref_battery_phone_full_plugged_usb", false);
        ScreenDriver app = ScreenDriver.start();
        Menu bar = app.activity.binding.navBar.getMenu();
        assertNotNull(bar.findItem(R.id.action_blood_oxygen));
        assertNotNull(bar.findItem(R.id.action_watchfaces));

        app.tapBar(R.id.action_blood_oxygen);
        assertEquals(R.id.action_blood_oxygen, app.destination());
        app.tapBar(R.id.action_watchfaces);
        assertEquals(R.id.watchFaceMainFragment, app.destination());
    }
}

package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.ListScreenBinding2;
import app.binding.SettingsBinding2;
import app.settings.CallSettingsFragment;
import app.watch.AppComponent;

import hu.selronia.tibowa.R;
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

    @Test
    public void messengerCallSwitchesAreStoredWithinTheFreeLimit() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapBar(R.id.action_call);
        SettingsBinding2 settings = null;
        for (Fragment child : app.screen(CallMainFragment.class).getChildFragmentManager().getFragments()) {
            if (child instanceof CallSettingsFragment) {
                settings = DataBindingUtil.getBinding(child.requireView());
            }
        }
        // WhatsApp is switched on and stored.
        app.click(settings.mSwitchFifteen);
        assertTrue(AppComponent.getInstance().getPreferenceStore().getBoolean("pref_call_net_whatsapp", false));
        // Unpaid, a second messenger is refused: the switch goes back off and stays off.
        app.click(settings.mSwitchFourteen);
        assertFalse(settings.mSwitchFourteen.isChecked());
        assertFalse(AppComponent.getInstance().getPreferenceStore().getBoolean("pref_call_net_viber", true));
        assertTrue(settings.mSwitchFifteen.isChecked());
    }
}

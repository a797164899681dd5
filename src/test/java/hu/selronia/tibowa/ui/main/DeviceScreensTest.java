package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BottomEditorDialog;

import app.binding.ReminderSettingsBinding;
import app.binding.SettingsBinding5;
import app.binding.ViewPagerScreenBinding;
import app.settings.ui.SettingsFragmentArgs;
import app.ui.ListFragment;
import app.ui.SettingsFragment2;
import app.ui.UserInfoFragment;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;
import hu.selronia.tibowa.ui.ScreenDriver;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The watch's own screens reached from the home screen and from the app's notifications: device
 * settings (the home screen's help button), the app settings' diagnostic page (device settings'
 * reset button), and the battery details with their setting sheet and the reminders that the
 * battery and reminder notifications open.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    @Before
    public void pairedWatchWithBluetoothGranted() {
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void helpButtonOpensDeviceSettingsAndResetOpensTheDiagnosticSettings() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.click(R.id.helpButton);
        assertEquals(R.id.navigation_fragment_device_settings, app.destination());
        DeviceSettingsFragment screen = app.screen(DeviceSettingsFragment.class);
        assertTrue(DataBindingUtil.getBinding(screen.requireView()) instanceof ViewPagerScreenBinding);

        SettingsFragment2 page = null;
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof SettingsFragment2) {
                page = (SettingsFragment2) child;
            }
        }
        assertNotNull("device settings' first page not shown", page);
        SettingsBinding5 form = DataBindingUtil.getBinding(page.requireView());
        assertNotNull(form);
        app.click(form.buttonReset);
        assertEquals(R.id.settingsFragment, app.destination());
        SettingsFragment settings = app.screen(SettingsFragment.class);
        assertEquals("pref_screen_diagnostic",
                SettingsFragmentArgs.fromBundle(settings.requireArguments()).getPrefScreenKey());

        // The companion device item starts the association for the paired watch, whose screen
        // shows its progress.
        settings.findPreference("pref_diagnostic_companion_device").performClick();
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(CompanionDeviceActivity.class.getName(), started.intent.getComponent().getClassName());
        CompanionDeviceActivity companion = Robolectric.buildActivity(CompanionDeviceActivity.class, started.intent).setup().get();
        assertEquals(View.VISIBLE, companion.findViewById(R.id.loading_indicator).getVisibility());
    }

    /**
     * Device settings' profile page: the gender editor shows its title image and both choices, and
     * a picked one is stored and shown; the shortcuts page lists the watch's shortcuts by name, and
     * a tap moves one to the hidden list and stores the order the watch is sent.
     */
    @Test
    public void profileAndShortcutPagesEditTheirSettings() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.click(R.id.helpButton);
        DeviceSettingsFragment screen = app.screen(DeviceSettingsFragment.class);
        ViewPagerScreenBinding pager = DataBindingUtil.getBinding(screen.requireView());
        pager.viewPager.setCurrentItem(2, false);
        app.settle();
        UserInfoFragment profile = page(screen, UserInfoFragment.class);
        app.click(profile.binding.inputOne);
        BottomEditorDialog editor = (BottomEditorDialog) profile.getParentFragmentManager()
                .findFragmentByTag(BottomEditorDialog.class.getSimpleName());
        assertEquals(View.VISIBLE, editor.rootView.findViewById(R.id.eddt_img).getVisibility());
        assertNotNull(ScreenDriver.findText(editor.rootView, "Male"));
        app.click(ScreenDriver.findText(editor.rootView, "Female"));
        assertEquals("FEMALE", profile.getAdConfig().getString("pref_user_gender", null));
        assertEquals("Female", profile.binding.inputOne.getText().toString());

        pager.viewPager.setCurrentItem(4, false);
        app.settle();
        ListFragment shortcuts = page(screen, ListFragment.class);
        RecyclerView shown = shortcuts.binding.secondList;
        assertNotNull(ScreenDriver.findText(shown, "Heart rate"));
        app.click(shown.getChildAt(0).findViewById(R.id.shortcut_button));
        assertNotNull(ScreenDriver.findText(shortcuts.binding.firstList, "Status"));
        assertEquals("HEART_RATE,BLOOD_OXYGEN,SLEEP,WEATHER,BREATHING,STRESS",
                shortcuts.getAdConfig().getString("pref_device_shortcut", null));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Fragment screen, Class<T> type) {
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return (T) child;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    @Test
    public void batteryNotificationOpensBatteryDetailsAndItsSetting() throws Exception {
        ScreenDriver app = ScreenDriver.start(
                new Intent("hu.selronia.tibowa.action.BATTERY_ALARM_SETTING"));
        app.settle();
        assertEquals(R.id.SettingsFragmentAlarm, app.destination());
        assertNotNull(app.nav().getBackStackEntry(R.id.navigation_fragment_battery_details));
        BottomSheetBatterySettingDialogFragment sheet = app.screen(BottomSheetBatterySettingDialogFragment.class);
        assertTrue(DataBindingUtil.getBinding(sheet.requireView()) instanceof ReminderSettingsBinding);
        View chart = app.screen(BatteryDetailsFragment.class).requireView().findViewById(R.id.battery_details_chart);
        assertNotNull(chart);
    }

    @Test
    public void reminderNotificationOpensReminders() throws Exception {
        ScreenDriver app = ScreenDriver.start(new Intent("hu.selronia.tibowa.action.REMINDER_SETTING"));
        app.settle();
        assertEquals(R.id.action_reminders, app.destination());
    }
}

/*
 * Robolectric tests drive the watch app's screens through two helpers: ScreenDriver, which starts
 * the app's activity and reports the current navigation destination, and HomeScreen, which is
 * built around a StandInWatch whose last data for each WatchCommand can be read back. Before every
 * test a watch is paired and the Bluetooth and location permissions are granted. Each test taps
 * views, lets queued work finish with settle or runServices, and then checks the destination, the
 * stored preferences or the bytes the watch received. Device settings' pages are looked up among
 * the screen's child fragments, so a page has to be selected and settled before it can be found.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static hu.selronia.tibowa.db.ChargingState.CHARGING;
import static hu.selronia.tibowa.db.ChargingState.DISCHARGING;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BottomEditorDialog;

import app.binding.ReminderSettingsBinding;
import app.binding.SettingsBinding5;
import app.binding.ViewPagerScreenBinding;
import app.settings.ui.SettingsFragmentArgs;
import app.ui.DetailsItemHolder;
import app.ui.DeviceSettingsFragment2;
import app.ui.ListFragment;
import app.ui.SettingsFragment2;
import app.ui.UserInfoFragment;
import app.watch.AppComponent;
import app.watch.PreferenceStore;
import app.watch.WatchCommand;
import app.watch.WatchModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.timepicker.MaterialTimePicker;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.ChargingState;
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

import standin.HomeScreen;
import standin.StandInWatch;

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
        // Runs before each test. Every test pairs the same address and name that the StandInWatch
        // instances below are built with.
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        // Permissions are granted through Robolectric's shadow of the application, so the screens
        // find them already held and no permission request is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void helpButtonOpensDeviceSettingsAndResetOpensTheDiagnosticSettings() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.click(R.id.helpButton);
        // The help button must land on the device settings destination before the screen is
        // fetched as a DeviceSettingsFragment.
        assertEquals(R.id.SettingsFragmentNotification, app.destination());
        DeviceSettingsFragment screen = app.screen(DeviceSettingsFragment.class);
        assertTrue(DataBindingUtil.getBinding(screen.requireView()) instanceof ViewPagerScreenBinding);

        // The loop keeps the last SettingsFragment2 child, not the first. A null after it means
        // the pager had not created its first page.
        SettingsFragment2 page = null;
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof SettingsFragment2) {
                page = (SettingsFragment2) child;
            }
        }
        assertNotNull("device settings' first page not shown", page);
        SettingsBinding5 form = DataBindingUtil.getBinding(page.requireView());
        assertNotNull(form);
        // The reset button navigates away from device settings to the app settings screen, opened
        // on the diagnostic preference screen, as the argument check below shows.
        app.click(form.buttonReset);
        assertEquals(R.id.settingsFragment, app.destination());
        SettingsFragment settings = app.screen(SettingsFragment.class);
        assertEquals("pref_screen_diagnostic",
                SettingsFragmentArgs.fromBundle(settings.requireArguments()).getPrefScreenKey());

        // The companion device item starts the association for the paired watch, whose screen
        // shows its progress.
        settings.findPreference("pref_diagnostic_companion_device").performClick();
        // Robolectric records activities started for a result, so the companion activity is
        // checked by the intent that was sent rather than by a live screen.
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(CompanionDeviceActivity.class.getName(), started.intent.getComponent().getClassName());
        // The same intent is used to build the activity, and setup() takes it through creation to
        // resumed. The loading indicator is checked only after that.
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
        // Passing false turns off the smooth scroll, so after settle the profile page at index 2
        // exists among the child fragments.
        pager.viewPager.setCurrentItem(2, false);
        app.settle();
        UserInfoFragment profile = page(screen, UserInfoFragment.class);
        // Tapping the field opens a BottomEditorDialog in the page's parent fragment manager,
        // tagged with the dialog class's simple name.
        app.click(profile.binding.inputOne);
        BottomEditorDialog editor = (BottomEditorDialog) profile.getParentFragmentManager()
                .findFragmentByTag(BottomEditorDialog.class.getSimpleName());
        assertEquals(View.VISIBLE, editor.rootView.findViewById(R.id.eddt_img).getVisibility());
        assertNotNull(ScreenDriver.findText(editor.rootView, "Male"));
        app.click(ScreenDriver.findText(editor.rootView, "Female"));
        // The preference holds the upper-case constant "FEMALE", while the field shows the label
        // "Female". Both are checked so a change to either side is caught.
        assertEquals("FEMALE", profile.getAdConfig().getString("pref_user_gender", null));
        assertEquals("Female", profile.binding.inputOne.getText().toString());

        // Page index 4 is the shortcuts page. It too is selected without animation and settled
        // before lookup.
        pager.viewPager.setCurrentItem(4, false);
        app.settle();
        ListFragment shortcuts = page(screen, ListFragment.class);
        RecyclerView shown = shortcuts.binding.secondList;
        assertNotNull(ScreenDriver.findText(shown, "Heart rate"));
        // The first row of secondList is tapped. Afterwards "Status" appears in firstList, and the
        // stored order, which has no STATUS entry, is what gets sent to the watch.
        app.click(shown.getChildAt(0).findViewById(R.id.shortcut_button));
        assertNotNull(ScreenDriver.findText(shortcuts.binding.firstList, "Status"));
        assertEquals("HEART_RATE,BLOOD_OXYGEN,SLEEP,WEATHER,BREATHING,STRESS",
                shortcuts.getAdConfig().getString("pref_device_shortcut", null));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Fragment screen, Class<T> type) {
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            // Unlike the loops inside the tests, this returns the first child of the requested
            // type. It fails with an AssertionError naming the type when the page has not been
            // created yet.
            if (type.isInstance(child)) {
                return (T) child;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /**
     * Device settings with the paired watch in range: the page bar shows; the cooperation card
     * (the app was standalone) runs the sync type after type to its end, which stores the mode; on the phone-mode page the
     * 24-hour switch stores the time format and sends it, and a lift-wrist mode goes to the watch
     * with its hours and screen-on time.
     */
    @Test
    public void deviceSettingsPagesSendTheirSettings() throws Exception {
        StandInWatch watch = new StandInWatch("C0:FF:EE:00:00:01", "ARES", WatchModel.ARES);
        HomeScreen home = new HomeScreen(watch);
        PreferenceStore preferences = ((AppComponent) home.app).getPreferenceStore();
        // Storing STANDALONE before device settings opens lets the test see the cooperation card's
        // sync change it to COOPERATION.
        preferences.putString("pref_auth", "STANDALONE");
        HomeScreen.tap(home.activity.findViewById(R.id.helpButton));
        // The longer settle gives the navigation and the pager time to create their fragments
        // before the destination is read.
        HomeScreen.settle(1500);
        assertEquals(R.id.SettingsFragmentNotification, home.nav().getCurrentDestination().getId());
        BottomNavigationView pages = home.activity.getPrimaryNavBar();
        assertEquals(View.VISIBLE, pages.getVisibility());

        DeviceSettingsFragment screen = home.shown(DeviceSettingsFragment.class);
        HomeScreen.tap(screen.requireView().findViewById(R.id.card_view));
        // runServices lets the sync started by the card run through to its end, which is when the
        // mode is stored.
        home.runServices();
        assertEquals("COOPERATION", preferences.getString("pref_auth", null));

        HomeScreen.tap(pages.findViewById(R.id.phoneMode));
        HomeScreen.settle(200);
        // The page is found only after the phone-mode item of the primary nav bar is tapped and
        // settled. If no DeviceSettingsFragment2 is created, the later tap on page fails.
        DeviceSettingsFragment2 page = null;
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof DeviceSettingsFragment2) {
                page = (DeviceSettingsFragment2) child;
            }
        }
        HomeScreen.tap(page.binding.extraSwitch);
        home.runServices();
        // The default passed is true, so a false result proves that false was written, not just
        // that the key is missing.
        assertEquals(false, preferences.getBoolean(PreferenceStore.keyTime24h, true));
        // Turning the 24-hour switch off sends SET_TIME_FORMAT with the single byte 0.
        assertArrayEquals(new byte[]{0}, watch.lastData(WatchCommand.SET_TIME_FORMAT));
        HomeScreen.tap(page.requireView().findViewById(R.id.mw_scheduled));
        home.runServices();
        // Tapping the scheduled lift-wrist mode sends the default hours shown here without any
        // time being picked.
        assertArrayEquals(new byte[]{2, 7, 0, 22, 0, 5}, watch.lastData(WatchCommand.SET_LIFT_WRIST));
    }

    /**
     * The phone-mode page's fields: the distance unit picked shows and is sent, and the lift-wrist
     * hours picked with the time picker's OK go to the watch with the timed mode.
     */
    @Test
    public void unitAndLiftWristHoursAreSent() throws Exception {
        StandInWatch watch = new StandInWatch("C0:FF:EE:00:00:01", "ARES", WatchModel.ARES);
        HomeScreen home = new HomeScreen(watch);
        DeviceSettingsFragment2 page = phoneModePage(home);
        HomeScreen.tap(page.binding.nameInput);
        BottomEditorDialog editor = (BottomEditorDialog) page.getParentFragmentManager()
                .findFragmentByTag(BottomEditorDialog.class.getSimpleName());
        HomeScreen.tap(ScreenDriver.findText(editor.rootView, "Imperial"));
        home.runServices();
        // Picking "Imperial" changes the field's text to the label with its unit, and
        // SET_DISTANCE_UNIT is sent with byte 1.
        assertEquals("Imperial (mi)", page.binding.nameInput.getText().toString());
        assertArrayEquals(new byte[]{1}, watch.lastData(WatchCommand.SET_DISTANCE_UNIT));

        HomeScreen.tap(page.requireView().findViewById(R.id.mw_scheduled));
        pickTime(page, page.binding.alphaInput, 6, 30);
        pickTime(page, page.binding.hexInput, 23, 15);
        home.runServices();
        // The picked times 6:30 and 23:15 appear in order as 6, 30, 23, 15 between the mode byte
        // and the last byte.
        assertArrayEquals(new byte[]{2, 6, 30, 23, 15, 5}, watch.lastData(WatchCommand.SET_LIFT_WRIST));
    }

    /**
     * The sedentary reminder: each mode tapped is stored and sent with the hours picked and the
     * interval; after its switch is turned, device settings opens again and shows the mode stored.
     */
    @Test
    public void sedentaryModeAndHoursAreSentAndShownAgain() throws Exception {
        StandInWatch watch = new StandInWatch("C0:FF:EE:00:00:01", "ARES", WatchModel.ARES);
        HomeScreen home = new HomeScreen(watch);
        DeviceSettingsFragment2 page = phoneModePage(home);
        HomeScreen.tap(page.requireView().findViewById(R.id.hr_all_day));
        home.runServices();
        // The all-day mode sends 1 first with the default hours 8:00 to 20:00. The last byte, 60,
        // is the same in all three sends.
        assertArrayEquals(new byte[]{1, 8, 0, 20, 0, 60}, watch.lastData(WatchCommand.SET_SEDENTARY));
        HomeScreen.tap(page.requireView().findViewById(R.id.hr_scheduled));
        pickTime(page, page.binding.extraInputThree, 9, 30);
        pickTime(page, page.binding.extraInputTwo, 18, 0);
        home.runServices();
        // In scheduled mode the start field (extraInputThree) gives 9:30 and the end field
        // (extraInputTwo) gives 18:00. They are sent as 9, 30, 18, 0.
        assertArrayEquals(new byte[]{2, 9, 30, 18, 0, 60}, watch.lastData(WatchCommand.SET_SEDENTARY));
        HomeScreen.tap(page.requireView().findViewById(R.id.hr_all_day));
        HomeScreen.tap(page.binding.enabledSwitch);
        home.runServices();
        // Going back to all-day and turning the switch keeps the picked hours 9:30 to 18:00 and
        // sends 1 first.
        assertArrayEquals(new byte[]{1, 9, 30, 18, 0, 60}, watch.lastData(WatchCommand.SET_SEDENTARY));

        // Pressing back leaves device settings, so phoneModePage opens a new page. That page can
        // only show what was stored.
        home.activity.getOnBackPressedDispatcher().onBackPressed();
        HomeScreen.settle(300);
        page = phoneModePage(home);
        assertEquals(R.id.hr_all_day, page.binding.gradientToggle.getCheckedButtonId());
        assertEquals(false, page.binding.enabledSwitch.isChecked());
    }

    /** Opens device settings with the home screen's help button and goes to its phone-mode page. */
    private static DeviceSettingsFragment2 phoneModePage(HomeScreen home) throws Exception {
        HomeScreen.tap(home.activity.findViewById(R.id.helpButton));
        HomeScreen.settle(1500);
        // The phone-mode item lives in the activity's primary nav bar, not in the device settings
        // view.
        HomeScreen.tap(home.activity.getPrimaryNavBar().findViewById(R.id.phoneMode));
        HomeScreen.settle(200);
        return page(home.shown(DeviceSettingsFragment.class), DeviceSettingsFragment2.class);
    }

    /** Taps a time field of the page, turns the picker to the time and taps its OK. */
    private static void pickTime(DeviceSettingsFragment2 page, View field, int hour, int minute) throws Exception {
        HomeScreen.tap(field);
        // The picker is found by the tag "pRN" in the page's parent fragment manager. It exists
        // only after the field has been tapped.
        MaterialTimePicker picker = (MaterialTimePicker) page.getParentFragmentManager().findFragmentByTag("pRN");
        picker.setHour(hour);
        picker.setMinute(minute);
        // Only the OK button passes the picked time to the page. The settle after it lets the page
        // react before the next pick.
        HomeScreen.tap(picker.requireView().findViewById(R.id.material_timepicker_ok_button));
        HomeScreen.settle(300);
    }

    /**
     * The low-battery notification opens the battery details and their setting sheet, both drawn:
     * five readings give two charges, 35 to 95 % and 20 to 100 %; the sheet's alarm level is 15 %.
     * The details' menu opens the find-watch dialog. (A phone's screen, where both rows show.)
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void batteryNotificationOpensBatteryDetailsAndItsSetting() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        long hour = 3600000L;
        long now = System.currentTimeMillis();
        // The battery readings are written through the app's HealthDao inside
        // ScreenDriver.offMain. The block returns null because it has no result to give back.
        ScreenDriver.offMain(() -> {
            hu.selronia.tibowa.db.HealthDao dao = ((AppComponent) app.activity.getApplication()).getDatabase().getHealthDao();
            Object[][] readings = {{CHARGING, 20}, {DISCHARGING, 60}, {DISCHARGING, 100}, {CHARGING, 35}, {DISCHARGING, 95}};
            for (int i = 0; i < readings.length; i++) {
                // Reading i is stored (5 - i) hours before now: the CHARGING 20 is five hours old
                // and the DISCHARGING 95 one hour old. This gives a charge from 20 up to 100
                // followed by a newer charge from 35 to 95.
                dao.insertBattery(new BatteryEntity((ChargingState) readings[i][0], now - (5 - i) * hour, (int) readings[i][1]));
            }
            return null;
        });
        // Passing the notification's action to onNewIntent of the running activity has the same
        // effect as tapping the low-battery notification while the app is open.
        app.activity.onNewIntent(new Intent("hu.selronia.tibowa.action.BATTERY_ALARM_SETTING"));
        app.settle();
        assertEquals(R.id.SettingsFragmentAlarm, app.destination());
        BottomSheetBatterySettingDialogFragment sheet = app.screen(BottomSheetBatterySettingDialogFragment.class);
        // A delta of 0 requires the slider to show exactly 15.
        assertEquals(15f, ((ReminderSettingsBinding) DataBindingUtil.getBinding(sheet.requireView())).batterySlider.getValue(), 0f);
        // The sheet is drawn so the slider checks its range. A stored value outside the range
        // would fail here.
        draw(sheet.requireView());

        // The sheet's negative button closes it and leaves the battery details beneath as the
        // shown screen.
        app.click(sheet.requireView().findViewById(R.id.negativeButtonDialog));
        BatteryDetailsFragment details = app.screen(BatteryDetailsFragment.class);
        RecyclerView rows = details.binding.recyclerView;
        assertEquals(2, rows.getAdapter().getItemCount());
        // The newest charge comes first: row 0 is 35 to 95 and row 1 is 20 to 100. The start level
        // is shown in minText and the end level in countText.
        String[][] charges = {{"35", "95"}, {"20", "100"}};
        for (int i = 0; i < 2; i++) {
            // The rows are fetched by adapter position. They exist only if the phone-sized screen
            // set by the qualifiers has laid out both of them.
            DetailsItemHolder row = (DetailsItemHolder) rows.findViewHolderForAdapterPosition(i);
            assertEquals(charges[i][0], row.minText.getText().toString());
            assertEquals(charges[i][1], row.countText.getText().toString());
        }
        draw(details.requireView());
        // The details' menu item leads to the search dialog destination.
        app.tapMenu(R.id.action_battery_details);
        assertEquals(R.id.haylouSearchDialogFragment, app.destination());
    }

    /** Draws the view as the screen would (a slider checks its range when drawn). */
    private static void draw(View view) {
        // The width is fixed at 1080 pixels and the height may be up to 1920, so the content
        // decides its own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max keeps the bitmap height at least 1, since Bitmap.createBitmap rejects a height
        // of zero for an empty view.
        view.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void reminderNotificationOpensReminders() throws Exception {
        // The reminder action comes in the starting intent, not through onNewIntent, so it is
        // handled when the app is launched from the notification.
        ScreenDriver app = ScreenDriver.start(new Intent("hu.selronia.tibowa.action.REMINDER_SETTING"));
        app.settle();
        assertEquals(R.id.action_reminders, app.destination());
    }
}

/*
 * Drives the main activity's bottom bar through ScreenDriver and checks the screen each bar item
 * opens, the settings it shows from PreferenceStore and what user actions write back. Each test
 * starts the app with ScreenDriver.start(). Whatever decides the bar's contents, such as a paired
 * watch or stored menu slots, is set before that call. Values a screen only reads may be stored
 * after start and before the tap. The notification test connects
 * AndroidNotificationListenerService by hand and disconnects it in a finally block.
 */
package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.ListScreenBinding2;
import app.binding.SettingsBinding2;
import app.settings.CallSettingsFragment;
import app.filter.ui.AlertSettingsFragment;
import app.watch.AppComponent;
import app.watch.PreferenceStore;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;
import hu.selronia.tibowa.ui.notifications.NotificationEditPlayDialogFragment;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.call.CallMainFragment;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // getBinding returns the binding attached to the fragment's root view, so this checks
        // which binding class was inflated, not only that a view exists.
        assertTrue(DataBindingUtil.getBinding(screen.requireView()) instanceof ListScreenBinding2);
    }

    @Test
    public void callsShowTheStoredCallSettings() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        // Stored after start but before the tap, so the call settings page finds them when it is
        // created.
        AppComponent.getInstance().getPreferenceStore().putBoolean("pref_call_net_whatsapp", true);
        AppComponent.getInstance().getPreferenceStore().putBoolean("pref_call_net_viber", false);
        app.tapBar(R.id.action_call);
        assertEquals(R.id.action_call, app.destination());
        CallMainFragment screen = app.screen(CallMainFragment.class);
        CallSettingsFragment page = null;
        // CallMainFragment hosts its pages as child fragments. The loop keeps the last
        // CallSettingsFragment found, and null means the page was never added.
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof CallSettingsFragment) {
                page = (CallSettingsFragment) child;
            }
        }
        assertNotNull("the call settings page is not shown", page);
        SettingsBinding2 settings = DataBindingUtil.getBinding(page.requireView());
        assertNotNull(settings);
        // mSwitchFifteen reflects pref_call_net_whatsapp, stored true above, and mSwitchFourteen
        // reflects pref_call_net_viber, stored false.
        assertTrue(settings.mSwitchFifteen.isChecked());
        assertFalse(settings.mSwitchFourteen.isChecked());
    }

    /**
     * With an ARES 3 Pro, blood oxygen and watch faces chosen for the bar's slots take them, as the
     * watch offers both (whatever the phone-battery setting), and open their screens.
     */
    @Test
    public void bloodOxygenAndWatchFacesTakeTheirSlots() throws Exception {
        // The watch is paired and the slot keys are stored before ScreenDriver.start, so the bar
        // the activity builds at start can use them.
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
        // The watch-face item's menu id differs from its destination: tapping action_watchfaces
        // ends on watchFaceMainFragment.
        assertEquals(R.id.watchFaceMainFragment, app.destination());
    }

    @Test
    public void messengerCallSwitchesAreStoredWithinTheFreeLimit() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapBar(R.id.action_call);
        SettingsBinding2 settings = null;
        // Same child-fragment search as in callsShowTheStoredCallSettings, here keeping the
        // settings page's binding.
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
        // Passing true as the default means a missing key would read true, so this passes only if
        // false was actually stored.
        assertFalse(AppComponent.getInstance().getPreferenceStore().getBoolean("pref_call_net_viber", true));
        // The first switch stays on, so refusing the second does not undo the one already allowed.
        assertTrue(settings.mSwitchFifteen.isChecked());
    }

    @Test
    public void notificationGroupsAreAddedEditedTestedAndDeleted() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        // The user grants notification access; Android binds the listener and connects it.
        android.provider.Settings.Secure.putString(app.activity.getContentResolver(), "enabled_notification_listeners",
                new android.content.ComponentName(app.activity, AndroidNotificationListenerService.class).flattenToString());
        // create() only runs the service's onCreate; onListenerConnected is called by hand because
        // nothing binds the service in the test.
        AndroidNotificationListenerService listener = Robolectric.buildService(AndroidNotificationListenerService.class).create().get();
        listener.onListenerConnected();
        try {
            app.tapBar(R.id.action_notifications);
            NotificationFragment list = app.screen(NotificationFragment.class);
            // Unpaid, the screen sends no listener check, so add does not open the editor.
            app.click(list.binding.actionButton);
            // Still being on the list destination means the editor did not open.
            assertEquals(R.id.action_notifications, app.destination());
            // The check the paid screen sends: the listener answers that it runs, and add opens the editor.
            AndroidNotificationListenerService.sendCheckBroadcast(app.activity);
            // settle lets the broadcast and the listener's answer be handled before the add button
            // is tapped again.
            app.settle();
            app.click(list.binding.actionButton);
            NotificationEditFragment editor = app.screen(NotificationEditFragment.class);
            editor.binding.searchField.setText("Chats");
            // useBtn saves the group named in the search field and returns to the list; awaitText
            // then waits until the saved row is shown.
            app.tapMenu(R.id.useBtn);
            assertEquals(R.id.action_notifications, app.destination());
            app.awaitText(list.requireView(), "Chats");

            // The stored group opens with its three pages; a changed alert setting is stored.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.binding.itemList.findContainingViewHolder(
                    ScreenDriver.findText(list.requireView(), "Chats"));
            app.click(row.itemView);
            editor = app.screen(NotificationEditFragment.class);
            // The group's id is kept so the database can be checked for this same group after the
            // save and after the delete.
            long id = ((hu.selronia.tibowa.db.NotificationGroupEntity) editor.viewModel.groupLiveData.getValue()).getId();
            AlertSettingsFragment alerts = (AlertSettingsFragment) editor.adapter.alertSettingsRef.get();
            assertEquals("Chats", editor.binding.searchField.getText().toString());
            // Toggles the wakelock option. The database is only checked after useBtn is pressed
            // again below, which shows the change is stored on save.
            alerts.binding.wakelockBox.performClick();
            // Selecting each tab of the secondary bar shows that page; the non-null references
            // that follow show each page was created.
            app.activity.getSecondaryNavBar().setSelectedItemId(R.id.menuFilters);
            app.settle();
            assertNotNull(editor.adapter.filterRef.get());
            app.activity.getSecondaryNavBar().setSelectedItemId(R.id.menuItemList);
            app.settle();
            assertNotNull(editor.adapter.itemListRef.get());

            // The test dialog sends its text as the group's alert.
            app.tapMenu(R.id.menuOverflow);
            NotificationEditPlayDialogFragment play = app.screen(NotificationEditPlayDialogFragment.class);
            play.contentInput.setText("Hello");
            app.click(play.iconButton);
            // getNextStartedService takes the oldest started-service intent not yet consumed,
            // which here is the one the play button started.
            android.content.Intent sent = org.robolectric.Shadows.shadowOf(app.activity.getApplication()).getNextStartedService();
            assertEquals("ALERT_MESSAGE", sent.getAction());
            assertTrue(sent.getStringArrayExtra("hu.selronia.tibowa.extra.TEXT_ARRAY")[0].contains("Hello"));
            play.dismiss();
            app.settle();

            app.tapMenu(R.id.useBtn);
            NotificationDatabase database = AppComponent.getInstance().getNotificationDatabase();
            // DAO reads go through offMain, so the database is queried off the main thread and the
            // stored wakelock flag is read directly.
            assertTrue(ScreenDriver.offMain(() -> database.getNotificationDao().getGroup(id)).isWakelock());

            // Swiped away, the group is deleted.
            java.lang.reflect.Field callback = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
            callback.setAccessible(true);
            ((androidx.recyclerview.widget.ItemTouchHelper.Callback) callback.get(list.itemTouchHelper))
                    .onSwiped(list.binding.itemList.findContainingViewHolder(ScreenDriver.findText(list.requireView(), "Chats")),
                            androidx.recyclerview.widget.ItemTouchHelper.START);
            app.settle();
            // The deletion is checked both in the database by id and on screen, where the row must
            // no longer be found.
            assertNull(ScreenDriver.offMain(() -> database.getNotificationDao().getGroup(id)));
            assertNull(ScreenDriver.findText(list.requireView(), "Chats"));
        } finally {
            // In the finally block, so the listener is disconnected even when an assertion above
            // fails.
            listener.onListenerDisconnected();
        }
    }
}

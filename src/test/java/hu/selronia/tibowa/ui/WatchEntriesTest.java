/*
 * Runs each watch entry through the app as a user would: opens a list from the "more" sheet, fills
 * its editor, saves from the toolbar, then checks the three places the entry should land, which
 * are the database read through the DAO off the main thread, the text in the list's view, and the
 * last payload the StandInWatch received for that command. The helpers settle, pickTime, save and
 * swipe wrap the steps every test repeats, and settle runs after each one so the stored, listed
 * and sent results can be read.
 */
package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.watch.AppComponent;
import app.watch.StringDecoder;
import app.watch.WatchCommand;
import app.watch.WatchModel;

import com.google.android.material.timepicker.MaterialTimePicker;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.OnlineStatus;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.call.CallMainFragment;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HomeScreen;
import standin.StandInWatch;

/**
 * Alarms, reminders and do-not-disturb as a user keeps them, with the stand-in watch in range:
 * opened from the "more" sheet, entries are added and edited in their editors (times picked with
 * the time picker's OK), switched off and swiped away; each is stored, listed and sent to the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchEntriesTest {
    /**
     * One address serves both the stored pairing and the StandInWatch, so the app's saved watch
     * and the watch in range match.
     */
    static final String MAC = "C8:0F:10:11:12:14";

    HomeScreen screen;
    StandInWatch watch;

    @Before
    public void pairedWatchInRange() throws Exception {
        // Pairing is written to preferences before HomeScreen starts the app, so the activity
        // already finds a paired watch when it opens.
        ScreenDriver.pairWatch(MAC, "ARES");
        watch = new StandInWatch(MAC, "ARES", WatchModel.ARES);
        screen = new HomeScreen(watch);
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so no connection is left over for the next
        // test.
        StringDecoder.startDisconnect();
    }

    static HealthDao dao() {
        return AppComponent.getInstance().getDatabase().getHealthDao();
    }

    /** Opens a screen from the bar's "more" sheet. */
    void openMore(int itemId) throws Exception {
        // The same path as ScreenDriver.tapMore, but tapped through HomeScreen, which this screen
        // and watch are built on.
        HomeScreen.tap(screen.activity.findViewById(R.id.nav_bar).findViewById(R.id.action_more));
        screen.shown(BottomSheetMenuMoreDialogFragment.class).navigationView.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    /** Lets the app's executors, the queued watch commands and the main thread run. */
    void settle() throws Exception {
        // Four rounds of waiting and running services, so work that one round starts can finish in
        // a later one.
        for (int i = 0; i < 4; i++) {
            HomeScreen.settle(300);
            screen.runServices();
        }
    }

    /** Taps a time field, turns the picker to the time and taps its OK. */
    void pickTime(View field, int hour, int minute) throws Exception {
        HomeScreen.tap(field);
        // The picker is found by the tag "pRN" in the nav host's child fragment manager; a null
        // here means the tap did not open it.
        MaterialTimePicker picker = (MaterialTimePicker) screen.host().getChildFragmentManager().findFragmentByTag("pRN");
        assertNotNull("no time picker", picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        HomeScreen.tap(picker.requireView().findViewById(R.id.material_timepicker_ok_button));
        HomeScreen.settle(300);
    }

    void save(int menuItem) throws Exception {
        // This static field is set to zero before every toolbar tap that saves.
        com.bumptech.glide.prN_2.catch_ = 0L;
        // clickMenuItem returns false if no menu handled the item, so a save tapped on the wrong
        // screen fails here.
        assertTrue(shadowOf(screen.activity).clickMenuItem(menuItem));
        settle();
    }

    /**
     * Delegates to ScreenDriver.offMain: the work runs on a fresh single-thread executor, and the
     * test waits at most 30 seconds for its result.
     */
    static <T> T offMain(java.util.concurrent.Callable<T> work) throws Exception {
        return ScreenDriver.offMain(work);
    }

    static void swipe(ItemTouchHelper helper, RecyclerView list, int position) throws Exception {
        // ItemTouchHelper keeps its callback private, so reflection reaches it and onSwiped is
        // called directly with START, skipping the drag. The row at position must already be laid
        // out, or the view holder passed is null.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.START);
    }

    @Test
    public void alarmsAreStoredListedAndSent() throws Exception {
        openMore(R.id.nav_alarmListFragment);
        AlarmFragment list = screen.shown(AlarmFragment.class);
        HomeScreen.tap(list.binding.fab);
        AlarmEditFragment editor = screen.shown(AlarmEditFragment.class);
        // A nameless alarm is refused and its days stay as they were.
        save(R.id.action_alarm_save);
        // toggle1 stays unchecked after the refused save, and no SET_ALARM payload has reached the
        // watch.
        assertFalse(editor.binding.toggle1.isChecked());
        assertNull(watch.lastData(WatchCommand.SET_ALARM));

        editor.binding.emailInput.setText("Wake up");
        pickTime(editor.binding.valueInput, 6, 45);
        editor.binding.toggle2.setChecked(true);
        editor.binding.toggle4.setChecked(true);
        save(R.id.action_alarm_save);
        // Slot 1, on, 06:45, Monday and Wednesday.
        assertArrayEquals(new byte[]{1, 1, 6, 45, 0x0a}, watch.lastData(WatchCommand.SET_ALARM));
        // The entry is read back with getAlarms, which runs through offMain like every DAO query
        // in these tests.
        List<AlarmEntity> stored = offMain(dao()::getAlarms);
        assertEquals("Wake up", stored.get(0).getName());
        // The primary navigation fragment is AlarmFragment again, so a successful save popped the
        // editor back to the list.
        assertEquals(AlarmFragment.class, screen.host().getChildFragmentManager().getPrimaryNavigationFragment().getClass());
        TextView row = ScreenDriver.findText(list.requireView(), "Wake up");
        assertNotNull(row);

        // Renamed and switched off (the picker's work is the add's; its time stays).
        HomeScreen.tap(list.requireView().findViewById(R.id.MainAlarmIcon));
        editor = screen.shown(AlarmEditFragment.class);
        // The settle lets the editor load the stored alarm before the fields are overwritten, so
        // the loaded values cannot replace the new name.
        settle();
        editor.binding.emailInput.setText("Get up");
        editor.binding.enabledSwitch.setChecked(false);
        save(R.id.action_alarm_save);
        // Only byte 1 changed from the first save, from 1 to 0, because the alarm was switched off
        // while slot, time and days stayed the same.
        assertArrayEquals(new byte[]{1, 0, 6, 45, 0x0a}, watch.lastData(WatchCommand.SET_ALARM));
        stored = offMain(dao()::getAlarms);
        assertEquals(1, stored.size());
        assertEquals("Get up", stored.get(0).getName());
        assertFalse(stored.get(0).isEnabled());
        assertNotNull(ScreenDriver.findText(list.requireView(), "Get up"));

        // Swiped away: the watch gets it switched off, and it leaves the list.
        swipe(list.itemTouchHelper, list.binding.recyclerView, 0);
        settle();
        assertEquals(0, offMain(dao()::getAlarms).size());
        assertNull(ScreenDriver.findText(list.requireView(), "Get up"));
        // Byte 1 is the same on/off byte that the edit set to 0 above, so a swiped alarm reaches
        // the watch switched off.
        assertEquals(0, watch.lastData(WatchCommand.SET_ALARM)[1]);
    }

    @Test
    public void remindersAreStoredListedAndSentWithNameAndTime() throws Exception {
        openMore(R.id.nav_reminderListFragment);
        ReminderFragment list = screen.shown(ReminderFragment.class);
        HomeScreen.tap(list.binding.fab);
        ReminderEditFragment editor = screen.shown(ReminderEditFragment.class);
        editor.binding.nameInput.setText("Drink water");
        pickTime(editor.binding.emailInput, 9, 0);
        save(R.id.menu_item_save);
        // On, 09:00 to 09:00 (no repeat), every day, then the name.
        assertArrayEquals(StringDecoder.concatBytes(new byte[]{1, 9, 0, 9, 0, 0, 0, 0x7f}, "Drink water".getBytes(StandardCharsets.UTF_8)),
                watch.lastData(WatchCommand.SET_REMINDER));
        // getEnabledReminders finds the new reminder, so it was stored switched on.
        assertEquals("Drink water", offMain(dao()::getEnabledReminders).get(0).getName());
        assertNotNull(ScreenDriver.findText(list.requireView(), "Drink water"));

        // Edited: stored under the same entry, and sent again.
        HomeScreen.tap(list.requireView().findViewById(R.id.card));
        editor = screen.shown(ReminderEditFragment.class);
        settle();
        editor.binding.nameInput.setText("Drink tea");
        save(R.id.menu_item_save);
        List<ReminderEntity> stored = offMain(dao()::getEnabledReminders);
        // One row after the edit means the save updated the existing entry and did not add a
        // second one.
        assertEquals(1, stored.size());
        assertEquals("Drink tea", stored.get(0).getName());
        assertArrayEquals(StringDecoder.concatBytes(new byte[]{1, 9, 0, 9, 0, 0, 0, 0x7f}, "Drink tea".getBytes(StandardCharsets.UTF_8)),
                watch.lastData(WatchCommand.SET_REMINDER));
        assertNotNull(ScreenDriver.findText(list.requireView(), "Drink tea"));

        // Swiped away: switched off on the watch, deleted and gone from the list.
        swipe(list.touchHelper, list.binding.recyclerList, 0);
        settle();
        assertEquals(0, offMain(dao()::getEnabledReminders).size());
        assertNull(ScreenDriver.findText(list.requireView(), "Drink tea"));
        // Byte 0 of the reminder payload is its on flag, 1 in both saves above, so 0 here means
        // the swipe sent it switched off.
        assertEquals(0, watch.lastData(WatchCommand.SET_REMINDER)[0]);
    }

    @Test
    public void doNotDisturbReachesTheWatchWithItsTimesAndDays() throws Exception {
        openMore(R.id.nav_dndFragment);
        DndFragment list = screen.shown(DndFragment.class);
        HomeScreen.tap(list.binding.fab);
        DndEditFragment editor = screen.shown(DndEditFragment.class);
        editor.binding.titleInput.setText("Night");
        // The first field is the start (the end stays at its default, 06:00).
        pickTime(editor.binding.endInput, 22, 30);
        save(R.id.option_dnd_edit_done);
        assertNotNull(ScreenDriver.findText(list.requireView(), "Night"));
        List<int[]> periods = watch.dndPeriods();
        assertEquals(1, periods.size());
        // The period reads as start 22:30, end 06:00 and the every-day mask 0x7f, the same day
        // mask the reminder payload carries.
        assertArrayEquals(new int[]{22, 30, 6, 0, 0x7f}, periods.get(0));

        // Swiped away: the watch keeps no period.
        swipe(list.touchHelper, list.binding.list, 0);
        settle();
        assertEquals(0, offMain(dao()::getEnabledDnds).size());
        // dndPeriods is empty after the swipe, so the swipe removed the period from the watch as
        // well as from the database.
        assertEquals(0, watch.dndPeriods().size());
    }

    @Test
    public void savedContactsReachTheWatchWithNamesAndNumbersAndTheEditorCloses() throws Exception {
        offMain(() -> {
            // The two contacts are stored before the call screen opens, so the editor shows them
            // and the save sends them unchanged.
            HealthDao.replaceAll(dao(), Arrays.asList(new ContactEntity("Ann", "+3612", null, 0), new ContactEntity("Bob", "+3613", null, 1)));
            return null;
        });
        HomeScreen.tap(screen.activity.findViewById(R.id.nav_bar).findViewById(R.id.action_call));
        HomeScreen.tap(screen.shown(CallMainFragment.class).binding.fab);
        CallContactsEditFragment editor = screen.shown(CallContactsEditFragment.class);
        settle();
        save(R.id.action_bar_save);
        // Traced from the stored pair: the count 2, then each name and each number preceded by its
        // length in bytes, so 3 and "Ann", 5 and "+3612", 3 and "Bob", 5 and "+3613".
        assertArrayEquals(new byte[]{2, 3, 'A', 'n', 'n', 5, '+', '3', '6', '1', '2', 3, 'B', 'o', 'b', 5, '+', '3', '6', '1', '3'},
                watch.lastData(WatchCommand.SET_CONTACTS));
        assertEquals(CallMainFragment.class, screen.host().getChildFragmentManager().getPrimaryNavigationFragment().getClass());
        // Besides CallMainFragment being primary again, the editor is no longer added, so saving
        // closed it rather than leaving it underneath.
        assertFalse(editor.isAdded());
    }

    /**
     * The alarm, reminder and do-not-disturb lists open while entries are stored (as a swiped row's
     * undo stores it back): each new list pages anew and the paging built before is no longer
     * observed, so the list's view keeps as many observed values as it had.
     */
    @Test
    public void theListsKeepOnePagingWhileEntriesAreStored() throws Exception {
        int[] items = {R.id.nav_alarmListFragment, R.id.nav_reminderListFragment, R.id.nav_dndFragment};
        // The first index is the insert round (0 or 1) and the second is the screen, so row 0 and
        // row 1 can be compared per screen at the end.
        int[][] observers = new int[2][items.length];
        for (int s = 0; s < items.length; s++) {
            int item = items[s];
            openMore(item);
            // The list fragment is taken once, before the inserts, so both counts come from the
            // same view lifecycle.
            Fragment list = screen.host().getChildFragmentManager().getPrimaryNavigationFragment();
            for (int i = 0; i < 2; i++) {
                offMain(() -> {
                    if (item == R.id.nav_alarmListFragment) {
                        dao().insertAlarm(new AlarmEntity(true, 25200000L, 0, "Wake up", false, true, true, true, true, true, true, true));
                    } else if (item == R.id.nav_reminderListFragment) {
                        dao().insertReminder(new ReminderEntity(true, OnlineStatus.OFFLINE, 32400000L, 32400000L, 0L, null, "Drink water",
                                false, true, true, true, true, true, true, true));
                    } else {
                        dao().insertDnd(new DndEntity(true, 79200000L, 21600000L, "Night", false, true, false, true, true, true, true, true, true, true));
                    }
                    return null;
                });
                settle();
                // The count is taken after each insert has settled, so a paging built by the
                // second insert and still observed would raise row 1 above row 0.
                observers[i][s] = ScreenDriver.liveDataObservers(list);
            }
        }
        // The rows are compared as strings, so a failure shows every screen's count side by side.
        assertEquals(Arrays.toString(observers[0]), Arrays.toString(observers[1]));
    }
}

package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;

import app.binding.AppBarTabPagerBinding;
import app.binding.ListScreenBinding5;
import app.binding.TabPagerFabBinding;
import app.watch.AppComponent;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.OnlineStatus;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The watch's settings screens a user opens from the bar's "more" sheet once a watch is paired:
 * each opens on its own destination with its binding inflated and shows what is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuScreensTest {

    @Before
    public void pairedWatch() {
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
    }

    @Test
    public void alarmsListTheStoredAlarm() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        ScreenDriver.offMain(() -> {
            AppComponent.getInstance().getDatabase().getHealthDao().insertAlarm(
                    new AlarmEntity(true, 7 * 3600000L, 0, "Wake up", false,
                            false, true, true, true, true, true, false));
            return null;
        });
        app.tapMore(R.id.nav_alarmListFragment);
        assertEquals(R.id.action_alarm, app.destination());
        AlarmFragment screen = app.screen(AlarmFragment.class);
        assertTrue(DataBindingUtil.getBinding(screen.requireView()) instanceof ListScreenBinding5);
        app.awaitText(screen.requireView(), "Wake up");
    }

    @Test
    public void remindersListTheStoredReminder() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        ScreenDriver.offMain(() -> {
            AppComponent.getInstance().getDatabase().getHealthDao().insertReminder(
                    new ReminderEntity(true, OnlineStatus.ONLINE, 9 * 3600000L, 21 * 3600000L, 3600000L, null,
                            "Drink water", true, true, true, true, true, true, true, true));
            return null;
        });
        app.tapMore(R.id.nav_reminderListFragment);
        assertEquals(R.id.action_reminders, app.destination());
        ReminderFragment screen = app.screen(ReminderFragment.class);
        app.awaitText(screen.requireView(), "Drink water");
    }

    @Test
    public void doNotDisturbListsTheStoredEntry() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        ScreenDriver.offMain(() -> {
            AppComponent.getInstance().getDatabase().getHealthDao().insertDnd(
                    new DndEntity(true, 22 * 3600000L, 6 * 3600000L, "Night", true, true, false,
                            true, true, true, true, true, true, true));
            return null;
        });
        app.tapMore(R.id.nav_dndFragment);
        assertEquals(R.id.action_dnd, app.destination());
        DndFragment screen = app.screen(DndFragment.class);
        app.awaitText(screen.requireView(), "Night");
    }

    @Test
    public void weatherOpensWithoutNetwork() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMore(R.id.nav_weatherModeSelectFragment);
        assertEquals(R.id.action_weather, app.destination());
        assertTrue(DataBindingUtil.getBinding(app.screen(WeatherMainFragment.class).requireView())
                instanceof AppBarTabPagerBinding);
    }

    @Test
    public void watchFacesOpenOnTheirList() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMore(R.id.nav_watchFaceSelectFragment);
        assertEquals(R.id.watchFaceMainFragment, app.destination());
        WatchFaceMainFragment faces = app.screen(WatchFaceMainFragment.class);
        assertTrue(DataBindingUtil.getBinding(faces.requireView()) instanceof TabPagerFabBinding);

        // The third tab's button starts a new face from a template; its list pages (kind 24) with
        // the templates the app carries.
        faces.binding.pager.setCurrentItem(2, false);
        app.settle();
        app.click(faces.binding.startFab);
        assertEquals(R.id.watchFaceEditNewFragment, app.destination());
        WatchFaceEditNewFragment templates = app.screen(WatchFaceEditNewFragment.class);
        assertNotNull(templates.adapter);
        assertEquals(0, templates.adapter.getItemCount());
    }
}

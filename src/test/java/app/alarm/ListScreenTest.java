/*
 * Launches the app with the do-not-disturb screen on the bar and a chosen number of saved entries,
 * then opens that list from its bar button. One test swipes the first row away, checks the
 * database, and clicks the snackbar's undo to restore it. The other checks that the add button
 * reaches the edit screen with no entries but not with one. Database work runs on a worker thread,
 * and the main looper is pumped in a fixed loop between steps because inserts and list updates
 * arrive asynchronously.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.watch.AppComponent;
import app.watch.PreferenceStore;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shared list mechanisms, on the do-not-disturb list opened from the home screen's bar: a
 * swiped row is deleted with an undo on the snackbar (SwipeDeleteCallback, ActionClickListener),
 * and the add button keeps the free tier to one entry (ClickActionListener; the billing stand-in
 * answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /**
     * Both fields are set by openDndList; a second call replaces them with a fresh activity and
     * controller.
     */
    private MainActivity activity;
    private NavController nav;

    private static HealthDao dao() {
        return ((AppComponent) RuntimeEnvironment.getApplication()).getDatabase().getHealthDao();
    }

    /** Room refuses the main thread; the database is read and written off it. */
    private static <T> T offMain(java.util.concurrent.Callable<T> work) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        thread.start();
        // join() also makes the worker's writes to both arrays visible to this thread.
        thread.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /**
     * Waits on no condition: 30 rounds of idling plus 50 ms sleeps, about 1.5 s, give background
     * work and the callbacks it posts time to land.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Starts the app with the given do-not-disturb entries and opens the list from its bar item. */
    private DndFragment openDndList(int entries) throws Exception {
        StartApp.installProviders();
        PreferenceStore.getInstance((AppComponent) RuntimeEnvironment.getApplication());
        PreferenceDatabase.INSTANCE.savePreferences(new Object[][]{{"pref_menu_item_2", "DND"}});
        // Entries are inserted before the activity is built, so the list has them on first
        // display. Each is named "Night " plus its index, so the first is "Night 0".
        offMain(() -> {
            for (int i = 0; i < entries; i++) {
                dao().insertDnd(new DndEntity(true, 79200000L, 25200000L, "Night " + i, false, true, false,
                        true, true, true, true, true, true, true));
            }
            return null;
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Start-up dialogs are dismissed directly rather than through a button, so this works
        // whatever buttons they have.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
        ShadowLooper.idleMainLooper();
        nav = host.getNavController();
        // The app's click guard lets one click through per two seconds (the start used it).
        com.bumptech.glide.prN_2.catch_ = 0L;
        activity.findViewById(R.id.action_dnd).performClick();
        settle();
        // The bar item's id doubles as its destination id, so reaching the list means the current
        // destination equals action_dnd.
        assertEquals(R.id.action_dnd, nav.getCurrentDestination().getId());
        return (DndFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void swipedRowIsDeletedAndUndoBringsItBack() throws Exception {
        DndFragment fragment = openDndList(1);
        RecyclerView list = fragment.binding.list;
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The list's touch helper gets the swipe as ItemTouchHelper hands it on.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(fragment.touchHelper)).onSwiped(row, ItemTouchHelper.START);
        settle();
        // A count of zero shows the swiped entry is no longer among the enabled entries.
        assertEquals(0, (int) offMain(() -> dao().getEnabledDnds().size()));

        // The undo action is found by its visible text under the decor view, which is where the
        // snackbar is attached.
        View undo = withText(activity.getWindow().getDecorView(), activity.getString(R.string.undo));
        undo.performClick();
        settle();
        // The list is copied on the worker thread before it is handed back.
        List<DndEntity> kept = offMain(() -> new ArrayList<>(dao().getEnabledDnds()));
        assertEquals(1, kept.size());
        // The restored row keeps its original name.
        assertEquals("Night 0", kept.get(0).getName());
    }

    @Test
    public void freeTierAddsOneEntryOnly() throws Exception {
        DndFragment fragment = openDndList(0);
        // The guard is zeroed again before this click because the bar click inside openDndList
        // used it.
        com.bumptech.glide.prN_2.catch_ = 0L;
        fragment.binding.fab.performClick();
        settle();
        assertEquals(R.id.navigation_fragment_dnd_edit, nav.getCurrentDestination().getId());

        // A second launch inserts one entry and replaces both activity and nav, so the next
        // assertion reads the new controller.
        DndFragment full = openDndList(1);
        com.bumptech.glide.prN_2.catch_ = 0L;
        full.binding.fab.performClick();
        settle();
        // Unpaid, a second entry is refused and the list stays.
        assertEquals(R.id.action_dnd, nav.getCurrentDestination().getId());
    }
}

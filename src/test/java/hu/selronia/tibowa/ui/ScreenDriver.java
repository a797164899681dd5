package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Drives MainActivity as a user does for the screen tests: starts the app from its providers,
 * closes the first-run welcome dialog with its button, taps bar and "more" sheet items, and waits
 * for the work the screens put on their executors.
 */
public final class ScreenDriver {

    public final MainActivity activity;

    private ScreenDriver(MainActivity activity) {
        this.activity = activity;
    }

    /** Stores a paired watch as pairing leaves it: its address and its model's name. */
    public static void pairWatch(String address, String name) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_mac_address", address).putString("pref_device_name", name).commit();
    }

    /** Runs database work off the main thread, as the app's executors do. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(30, TimeUnit.SECONDS);
    }

    public static ScreenDriver start() throws Exception {
        return start(null);
    }

    public static ScreenDriver start(Intent intent) throws Exception {
        StartApp.installProviders();
        MainActivity activity = (intent == null ? Robolectric.buildActivity(MainActivity.class)
                : Robolectric.buildActivity(MainActivity.class, intent)).setup().get();
        ScreenDriver driver = new ScreenDriver(activity);
        driver.settle();
        driver.closeWelcome();
        return driver;
    }

    public NavHostFragment host() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public NavController nav() {
        return host().getNavController();
    }

    public int destination() {
        return nav().getCurrentDestination().getId();
    }

    /** The screen the host shows now (the primary fragment, or the top dialog). */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T screen(Class<T> type) {
        for (Fragment fragment : host().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown; at "
                + nav().getCurrentDestination());
    }

    /** Lets the main looper and the app's background work run until the screen settles. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    /** Waits until the view tree under {@code root} shows {@code text}. */
    public void awaitText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 60 && findText(root, text) == null; i++) {
            settle();
        }
        assertNotNull("\"" + text + "\" not shown", findText(root, text));
    }

    private void closeWelcome() throws InterruptedException {
        for (Fragment fragment : host().getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getClass().getSimpleName().equals("WelcomeDialogFragment")) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                settle();
            }
        }
    }

    /** Clicks a view of the activity by its id. */
    public void click(int viewId) throws InterruptedException {
        View view = activity.findViewById(viewId);
        assertNotNull("no view " + name(viewId), view);
        click(view);
    }

    /**
     * Clicks a view as a user does, a moment after the screen changed: the app's click guard
     * (prN_2.else_) ignores clicks within 2 s of the last navigation or click.
     */
    public void click(View view) throws InterruptedException {
        // The guard reads the wall clock (System.currentTimeMillis), so the pause is a real one.
        Thread.sleep(2100);
        view.performClick();
        settle();
    }

    /** Taps an item of the screen's toolbar menu, a moment after the screen changed. */
    public void tapMenu(int itemId) throws InterruptedException {
        Thread.sleep(2100);
        org.junit.Assert.assertTrue("menu item " + name(itemId) + " not handled",
                org.robolectric.Shadows.shadowOf(activity).clickMenuItem(itemId));
        settle();
    }

    /** Taps an item of the bottom navigation bar. */
    public void tapBar(int itemId) throws InterruptedException {
        View item = activity.findViewById(R.id.nav_bar).findViewById(itemId);
        assertNotNull("no bar item " + name(itemId), item);
        item.performClick();
        settle();
    }

    /** Opens the "more" sheet from the bar and taps one of its items. */
    public void tapMore(int itemId) throws InterruptedException {
        tapBar(R.id.action_more);
        NavigationView sheet = screen(BottomSheetMenuMoreDialogFragment.class).navigationView;
        assertNotNull("no sheet item " + name(itemId), sheet.getMenu().findItem(itemId));
        // The items are the graph's actions to the screens, so NavigationUI navigates but reports
        // the item unselected (no destination has the item's id).
        sheet.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    public static String name(int id) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The values observed on the fragment's view lifecycle (its registry has no getter for them). */
    public static int liveDataObservers(Fragment fragment) throws Exception {
        java.lang.reflect.Field observers = androidx.lifecycle.LifecycleRegistry.class.getDeclaredField("observerMap");
        observers.setAccessible(true);
        int count = 0;
        for (Object entry : (Iterable<?>) observers.get(fragment.getViewLifecycleOwner().getLifecycle())) {
            if (((java.util.Map.Entry<?, ?>) entry).getKey().getClass().getName().startsWith("androidx.lifecycle.LiveData$")) {
                count++;
            }
        }
        return count;
    }
}

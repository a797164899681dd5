/*
 * Checks the app's start from the manifest up, and that settings survive a restart. The first test
 * runs StartApp.installProviders so the initializers run. It then checks the application object,
 * the declared permissions, the navigation stack under the welcome dialog, and the bottom bar
 * before and after the activity is recreated; items() reads the bar's ids in order. The second
 * test picks a language and a theme through choose(), clears what a new process would lack, and
 * builds a fresh MainActivity.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.startup.AppInitializer;

import app.di.ServiceLocator;
import app.watch.AppComponent;
import hu.selronia.tibowa.ui.ScreenDriver;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;
import hu.selronia.tibowa.ui.main.WelcomeDialogFragment;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The start job: the manifest's application is created and its initializers run (MainInitializer
     * marks it ready); MainActivity resumes on the home screen (its toolbar the action bar) with the
     * first-run welcome dialog, its bottom bar holding home, the two slots pref_menu_item_2/3 choose
     * (by default notifications and calls) and "more"; chosen slots show once the activity is made
     * again, and OK closes the welcome dialog. The installed package asks for the permissions that
     * the app checks, requests or goes online with (a device grants none that the manifest lacks).
     */
    @Test
    public void startsOnTheHomeScreenWithTheChosenMenuSlots() throws Exception {
        // Runs first: it drops the previous test's static state and creates the providers, which
        // is what makes the initializers run and the checks below hold.
        StartApp.installProviders();
        AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
        // The locator hands out the very application object Robolectric created.
        assertSame(app, ServiceLocator.getAppComponent());
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(MainInitializer.class));
        assertTrue(app.isReady());
        // requestedPermissions lists what the manifest asks for; passing it as the message shows
        // the whole list when one is missing.
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.toString(), declared.containsAll(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.SCHEDULE_EXACT_ALARM, Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE)));

        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper runs posted work, such as the navigation that opens the welcome
        // dialog.
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        // Throws IllegalArgumentException if HomeFragment is not on the back stack, so this line
        // alone asserts that it sits beneath the dialog.
        activity.navController.getBackStackEntry(R.id.HomeFragment);
        assertEquals(R.id.welcomeDialogFragment, activity.navController.getCurrentDestination().getId());
        List<Fragment> shown = activity.navHostFragment.getChildFragmentManager().getFragments();
        // The home fragment stays resumed under the dialog destination.
        assertTrue(shown.stream().anyMatch(fragment -> fragment instanceof MainFragment && fragment.isResumed()));
        assertEquals(Arrays.asList(R.id.action_default, R.id.action_notifications, R.id.action_call, R.id.action_more),
                items(activity));

        // Chosen slots show when the activity is made again (a turn of the screen, the dialog open).
        app.getPreferenceStore().putString("pref_menu_item_2", "SLEEP");
        app.getPreferenceStore().putString("pref_menu_item_3", "PULSE");
        controller.recreate();
        // recreate() makes a new instance; the old reference would still show the old bar.
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(R.id.action_default, R.id.action_sleep, R.id.action_pulse, R.id.action_more),
                items(activity));
        assertNotNull(activity.getSupportActionBar());
        // The dialog comes back with the recreated activity, so it is looked up again instead of
        // reused from before.
        WelcomeDialogFragment welcome = (WelcomeDialogFragment) activity.navHostFragment.getChildFragmentManager()
                .getFragments().stream().filter(fragment -> fragment instanceof WelcomeDialogFragment).findFirst().get();
        ((AlertDialog) welcome.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the navigation back to home that follows the click has run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.HomeFragment, activity.navController.getCurrentDestination().getId());
    }

    private static List<Integer> items(MainActivity activity) {
        Menu menu = activity.binding.navBar.getMenu();
        List<Integer> ids = new ArrayList<>();
        // Items are read in menu order, so the assertions check slot positions, not just presence.
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }

    /**
     * Day/night and the app language chosen in the app settings last: after a restart of the
     * process the activity is dark and in the chosen language.
     */
    @Test
    public void darkModeAndLanguageChosenInSettingsLastAfterARestart() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMenu(R.id.settingsFragment);
        choose(app, "pref_screen_language", "pref_language", "hu");
        // Goes back from the language page to the settings list, so the theme page can be opened
        // from there.
        app.nav().popBackStack();
        app.settle();
        choose(app, "pref_screen_theme", "pref_theme_day_night", "DARK");

        // The next start is a new process: no night mode set, no language read yet.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ((AppComponent) RuntimeEnvironment.getApplication()).setLanguage(null);
        // A fresh activity must take both values from what the settings stored, since the lines
        // above cleared them.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored DARK choice was applied at start as MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("hu", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Opens a page of the settings shown and picks a value in one of its lists. */
    private static void choose(ScreenDriver app, String page, String key, String value) throws Exception {
        // Opening a page replaces the settings shown, which is why the fragment is fetched again
        // after settling.
        app.screen(SettingsFragment.class).findPreference(page).performClick();
        app.settle();
        SettingsFragment settings = app.screen(SettingsFragment.class);
        ListPreference list = settings.findPreference(key);
        list.performClick();
        app.settle();
        // The preference library shows a list preference's choices in a dialog fragment under this
        // tag.
        DialogFragment dialog = (DialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.requireDialog()).getListView().performItemClick(null, list.findIndexOfValue(value), 0);
        // Settles so the click's effects have run before the caller moves on.
        app.settle();
    }
}

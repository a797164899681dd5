package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.startup.AppInitializer;

import app.di.ServiceLocator;
import app.watch.AppComponent;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;
import hu.selronia.tibowa.ui.main.WelcomeDialogFragment;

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
     * again, and OK closes the welcome dialog.
     */
    @Test
    public void startsOnTheHomeScreenWithTheChosenMenuSlots() throws Exception {
        StartApp.installProviders();
        AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
        assertSame(app, ServiceLocator.getAppComponent());
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(MainInitializer.class));
        assertTrue(app.isReady());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        activity.navController.getBackStackEntry(R.id.HomeFragment);
        assertEquals(R.id.welcomeDialogFragment, activity.navController.getCurrentDestination().getId());
        List<Fragment> shown = activity.navHostFragment.getChildFragmentManager().getFragments();
        assertTrue(shown.stream().anyMatch(fragment -> fragment instanceof MainFragment && fragment.isResumed()));
        assertEquals(Arrays.asList(R.id.action_default, R.id.action_notifications, R.id.action_call, R.id.action_more),
                items(activity));

        // Chosen slots show when the activity is made again (a turn of the screen, the dialog open).
        app.getPreferenceStore().putString("pref_menu_item_2", "SLEEP");
        app.getPreferenceStore().putString("pref_menu_item_3", "PULSE");
        controller.recreate();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(R.id.action_default, R.id.action_sleep, R.id.action_pulse, R.id.action_more),
                items(activity));
        assertNotNull(activity.getSupportActionBar());
        WelcomeDialogFragment welcome = (WelcomeDialogFragment) activity.navHostFragment.getChildFragmentManager()
                .getFragments().stream().filter(fragment -> fragment instanceof WelcomeDialogFragment).findFirst().get();
        ((AlertDialog) welcome.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.HomeFragment, activity.navController.getCurrentDestination().getId());
    }

    private static List<Integer> items(MainActivity activity) {
        Menu menu = activity.binding.navBar.getMenu();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }
}

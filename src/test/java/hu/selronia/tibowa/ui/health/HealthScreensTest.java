package hu.selronia.tibowa.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.watch.AppComponent;
import app.watch.PreferenceStore;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The six health screens, each opened from the home screen's bottom bar (its slot set to the
 * screen in the menu preferences): the screen's chart pages are paged from the readings put in the
 * health database through the DAO.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {

    private MainActivity activity;
    private NavController nav;

    /** Starts the app with the bar's configurable slot set to the given screen; the welcome dialog is dismissed. */
    private void start(String menuItem) throws Exception {
        StartApp.installProviders();
        PreferenceStore.getInstance((AppComponent) RuntimeEnvironment.getApplication());
        PreferenceDatabase.INSTANCE.savePreferences(new Object[][]{{"pref_menu_item_2", menuItem}});
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
        ShadowLooper.idleMainLooper();
        nav = host.getNavController();
    }

    private static HealthDao dao() {
        return ((AppComponent) RuntimeEnvironment.getApplication()).getDatabase().getHealthDao();
    }

    /** Room refuses the main thread; the test inserts as the watch sync does, off it. */
    private static void offMain(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /** Lets the paging loads (disk executor, then the main looper) finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        texts(activity.findViewById(R.id.pager), out);
        return out;
    }

    @Test
    public void pulseScreenShowsTheDaysReadings() throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        List<PulseEntity> readings = new ArrayList<>();
        for (int value : new int[]{61, 75, 98}) {
            readings.add(new PulseEntity(calendar.getTimeInMillis(), calendar.get(Calendar.YEAR), calendar.get(Calendar.WEEK_OF_YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), value, false));
            calendar.add(Calendar.MINUTE, 10);
        }
        start("PULSE");
        offMain(() -> {
            for (PulseEntity reading : readings) {
                dao().insertionAdapter8.insert(reading);
            }
        });
        activity.findViewById(R.id.action_pulse).performClick();
        settle();
        assertEquals(R.id.action_pulse, nav.getCurrentDestination().getId());
        List<String> shown = shownTexts();
        System.out.println("SHOWN " + shown);
        assertTrue(shown.toString(), shown.contains("61") && shown.contains("98") && shown.contains("78"));
    }
}

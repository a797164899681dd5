/*
 * Checks the bottom bar's "more" sheet on a freshly started MainActivity. The welcome dialog is
 * closed through its positive button, More is tapped, and the sheet's menu is checked for the
 * items it holds. One item is then invoked, and the test checks where navigation lands and that
 * the sheet is gone. After every UI step the main looper is idled, so the fragment transactions
 * and navigation that step queued have run before the next assertion.
 */
package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.WelcomeDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    /**
     * "More" in the bottom bar opens the sheet, which lists the features but the two that have
     * their own slot in the bar (by default notifications and calls); tapping one goes to its screen
     * and closes the sheet.
     */
    @Test
    public void theMoreSheetListsTheFeaturesAndOpensTheOneTapped() throws Exception {
        StartApp.installProviders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The welcome dialog is added by a queued transaction, so the looper is idled before it is
        // looked up below.
        ShadowLooper.idleMainLooper();
        FragmentManager fragments = activity.navHostFragment.getChildFragmentManager();
        WelcomeDialogFragment welcome = (WelcomeDialogFragment) find(fragments, WelcomeDialogFragment.class);
        ((AlertDialog) welcome.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        activity.binding.navBar.findViewById(R.id.action_more).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is itself a navigation destination, so the current destination carries the bar
        // item's id rather than a separate sheet id.
        assertEquals(R.id.action_more, activity.navController.getCurrentDestination().getId());
        BottomSheetMenuMoreDialogFragment sheet = (BottomSheetMenuMoreDialogFragment) find(fragments, BottomSheetMenuMoreDialogFragment.class);
        Menu menu = sheet.navigationView.getMenu();
        assertNull(menu.findItem(R.id.nav_notificationConfigFragment));
        assertNull(menu.findItem(R.id.nav_callFragment));
        assertNotNull(menu.findItem(R.id.nav_reminderListFragment));
        assertNotNull(menu.findItem(R.id.nav_dndFragment));

        // The item is invoked through the menu rather than a view click, so no touch or click
        // guard is involved.
        menu.performIdentifierAction(R.id.nav_reminderListFragment, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.action_reminders, activity.navController.getCurrentDestination().getId());
        // Either outcome counts as closed: the sheet fragment removed, or still added with its
        // dialog no longer showing.
        assertFalse(sheet.isAdded() && sheet.requireDialog().isShowing());
        // The screen is matched by class-name prefix and by being resumed, so a fragment left in
        // the manager but not resumed does not pass.
        assertTrue(fragments.getFragments().stream().anyMatch(fragment -> fragment.isResumed()
                && fragment.getClass().getSimpleName().startsWith("Reminder")));
    }

    /**
     * Returns the first fragment of the given type in getFragments() order; Optional.get throws
     * NoSuchElementException when there is none, which fails the test at that call.
     */
    private static Fragment find(FragmentManager fragments, Class<?> type) {
        return fragments.getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}

/*
 * Drives MainActivity from start to the reminder editor, makes one change, then leaves through the
 * toolbar's up arrow twice. The first time the confirmation's positive button keeps the editor
 * open; the second time its negative button discards and navigates away. Helpers find fragments by
 * type in the nav host's child manager, find ConfirmDialogFragment by its simple-name tag, press
 * the toolbar's image buttons and advance the main looper two seconds between taps.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.WelcomeDialogFragment;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnsavedChangesDialogTest {

    /**
     * Leaving a changed reminder by its up arrow asks first: "Keep editing" returns to the editor,
     * "Discard" closes it (the editor reads the dialog's result: cancelled means discard).
     */
    @Test
    public void leavingAChangedEditorAsksToKeepEditingOrDiscard() throws Exception {
        StartApp.installProviders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pause();
        FragmentManager screens = activity.navHostFragment.getChildFragmentManager();
        ((AlertDialog) find(screens, WelcomeDialogFragment.class).requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pause();
        // Navigates straight to the reminder list by destination id instead of through a menu.
        activity.navController.navigate(R.id.nav_reminderListFragment);
        pause();
        // The app ignores a tap within 2 s (wall clock) of the last navigation.
        Thread.sleep(2000);
        find(screens, ReminderFragment.class).binding.fab.performClick();
        pause();
        // The fab opened the editor destination.
        assertEquals(R.id.navigation_fragment_reminder_edit, activity.navController.getCurrentDestination().getId());
        // Toggling Monday changes the reminder, and that change is what makes the up arrow ask for
        // confirmation.
        find(screens, ReminderEditFragment.class).binding.weekdayToggleMon.performClick();

        up(find(screens, ReminderEditFragment.class));
        pause();
        Button keepEditing = confirm(screens).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Keep editing", keepEditing.getText().toString());
        keepEditing.performClick();
        pause();
        // After "Keep editing" the destination is still the editor.
        assertEquals(R.id.navigation_fragment_reminder_edit, activity.navController.getCurrentDestination().getId());

        up(find(screens, ReminderEditFragment.class));
        pause();
        AlertDialog confirm = confirm(screens);
        assertEquals("Discard", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pause();
        // "Discard" leaves the editor for the action_reminders destination.
        assertEquals(R.id.action_reminders, activity.navController.getCurrentDestination().getId());
    }

    /** Taps the editor's up arrow. */
    private static void up(ReminderEditFragment editor) {
        Toolbar toolbar = editor.binding.toolbar;
        // Every ImageButton child of the toolbar is clicked; the up arrow is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static AlertDialog confirm(FragmentManager screens) {
        // The confirmation is looked up by its simple class name used as tag, and it must be
        // showing.
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) screens.findFragmentByTag(ConfirmDialogFragment.class.getSimpleName());
        assertTrue(dialog.requireDialog().isShowing());
        return (AlertDialog) dialog.requireDialog();
    }

    /** A user's pause between taps (the app ignores taps that follow each other within 2 s). */
    private static void pause() {
        // Runs queued main-looper tasks while moving the looper clock forward two seconds, so
        // delayed posts inside that window also run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        // Returns the first fragment of the given type; findFirst().get() throws when there is
        // none, which fails the test.
        return (T) fragments.getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}

/*
 * Exercises the typed-address path into the same pick as discovery. It opens the discover sheet,
 * then the address dialog from the sheet's button, and presses the AlertDialog's positive button
 * directly with two inputs. The first input must leave the dialog showing with an error on the
 * field. The second must close the dialog, show the connection toast and store the address.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputEditText;

import app.watch.WatchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hu.selronia.tibowa.R;
import standin.HomeScreen;
import standin.StandInWatch;

@RunWith(RobolectricTestRunner.class)
public class MainMacAddressDialogFragmentTest {

    /**
     * From the discover sheet the user types the watch's address: a malformed one is refused in
     * the field, a well-formed one (any case) picks the watch, which the home screen connects to.
     */
    @Test
    public void typedAddressPicksTheWatchAndAMalformedOneIsRefused() throws Exception {
        // The watch's address contains letters, so the lower-case input below can only match it
        // once case is ignored.
        HomeScreen screen = new HomeScreen(new StandInWatch("AA:BB:CC:DD:EE:0F", "ARES", WatchModel.ARES));
        HomeScreen.tap(screen.home().binding.discoverFab);
        HomeScreen.settle(300);
        MainDiscoverBottomSheetFragment sheet = screen.shown(MainDiscoverBottomSheetFragment.class);
        HomeScreen.tap(sheet.macAddressButton);
        HomeScreen.settle(300);
        MainMacAddressDialogFragment dialog = screen.shown(MainMacAddressDialogFragment.class);
        assertNotNull("the address dialog shows", dialog);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        TextInputEditText field = alert.findViewById(R.id.fragment_main_mac_address_macaddress);

        // Five groups instead of six: the positive button must keep the dialog open, which the
        // isShowing check proves.
        field.setText("AA:BB:CC:DD:EE");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.idle();
        assertTrue(alert.isShowing());
        assertNotNull(field.getError());

        // Lower-case input, while the stored value checked at the end is upper case, so the dialog
        // must normalise the case before storing it.
        field.setText("aa:bb:cc:dd:ee:0f");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.settle(1500);
        // isAdded being false shows the fragment was removed, not just hidden.
        assertFalse(dialog.isAdded());
        assertTrue(screen.shows("Connected to ARES"));
        assertEquals("AA:BB:CC:DD:EE:0F", PreferenceManager.getDefaultSharedPreferences(screen.app).getString("pref_mac_address", null));
    }
}

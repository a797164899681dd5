/*
 * Follows the discover flow from the home screen, starting with no watch stored as chosen. It
 * opens the discover sheet, makes the StandInWatch advertise, and lays out the sheet's list so its
 * row exists, then taps the row. It then checks the connection toast and the stored address and
 * name. Last, it checks the delayed connection through StringDecoder and the authentication flag
 * in PreferenceStore. The teardown disconnects so no link outlives the test.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.watch.AppComponent;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.watch.WatchModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hu.selronia.tibowa.R;
import standin.HomeScreen;
import standin.StandInLink;
import standin.StandInWatch;

@RunWith(RobolectricTestRunner.class)
public class MainDiscoverBottomSheetFragmentTest {
    static final String MAC = "C8:0F:10:11:12:13";

    @After
    public void tearDown() {
        StringDecoder.startDisconnect();
    }

    /**
     * The home screen's discover button opens the sheet, the scan lists the advertising watch, a
     * tap picks it, and the home screen keeps it as the chosen watch, connects to it and (when its
     * link comes up) authenticates.
     */
    @Test
    public void discoverListsTheWatchAndPicksIt() throws Exception {
        HomeScreen screen = new HomeScreen(new StandInWatch(MAC, "ARES", WatchModel.ARES));
        // With no stored address at the start, the address found later can only have been written
        // by the pick.
        assertNull(PreferenceManager.getDefaultSharedPreferences(screen.app).getString("pref_mac_address", null));

        HomeScreen.tap(screen.home().binding.discoverFab);
        HomeScreen.settle(300);
        MainDiscoverBottomSheetFragment sheet = screen.shown(MainDiscoverBottomSheetFragment.class);
        assertNotNull("the discover sheet shows", sheet);
        // The watch advertises only once the sheet is open, so the sheet's scan is running to
        // receive it; idle then delivers the result to the list.
        StandInLink.advertise(screen.app, screen.watch);
        HomeScreen.idle();

        RecyclerView list = sheet.recyclerView;
        // The list is measured and laid out at 1000×1000 by hand; without a layout pass the
        // RecyclerView creates no view holders and the row lookup below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ARES", ((TextView) row.findViewById(R.id.row_main_discover_title)).getText().toString());

        HomeScreen.tap(row);
        // One second covers the pick and its toast but not the connect made 1.5 s after it, which
        // is why the link is still down at the next check.
        HomeScreen.settle(1000);
        assertTrue(screen.shows("Connected to ARES"));
        assertEquals(MAC, PreferenceManager.getDefaultSharedPreferences(screen.app).getString("pref_mac_address", null));
        assertEquals("ARES", PreferenceManager.getDefaultSharedPreferences(screen.app).getString("pref_device_name", null));
        // The probe's connection is closed; 1.5 s after the pick the app connects to the watch, and
        // when its link comes up it authenticates.
        assertFalse(StringDecoder.isConnected());
        // 600 ms more brings the time since the pick to 1.6 s, past 1.5 s, so the delayed connect
        // fires and runServices lets it open the link.
        HomeScreen.settle(600);
        screen.runServices();
        assertTrue(StringDecoder.isConnected());
        PreferenceStore prefs = ((AppComponent) screen.app).getPreferenceStore();
        // keySuper is still false while the link is down, so its later true can only come from the
        // authentication.
        assertFalse(prefs.getBoolean(PreferenceStore.keySuper, false));
        // Bringing the watch's link up starts the authentication, which the following runServices
        // carries out.
        StandInLink.link(screen.app, screen.watch, true);
        screen.runServices();
        // A newly picked watch authenticates by cooperation (no key exchange).
        assertTrue(prefs.getBoolean(PreferenceStore.keySuper, false));
    }
}

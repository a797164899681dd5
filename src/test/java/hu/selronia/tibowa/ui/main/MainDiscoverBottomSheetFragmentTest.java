package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.watch.WatchModel;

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

    /**
     * The home screen's discover button opens the sheet, the scan lists the advertising watch, a
     * tap picks it, and the home screen connects to it and keeps it as the chosen watch.
     */
    @Test
    public void discoverListsTheWatchAndPicksIt() throws Exception {
        HomeScreen screen = new HomeScreen(new StandInWatch(MAC, "ARES", WatchModel.ARES));
        assertNull(PreferenceManager.getDefaultSharedPreferences(screen.app).getString("pref_mac_address", null));

        HomeScreen.tap(screen.home().binding.discoverFab);
        HomeScreen.settle(300);
        MainDiscoverBottomSheetFragment sheet = screen.shown(MainDiscoverBottomSheetFragment.class);
        assertNotNull("the discover sheet shows", sheet);
        StandInLink.advertise(screen.app, screen.watch);
        HomeScreen.idle();

        RecyclerView list = sheet.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ARES", ((TextView) row.findViewById(R.id.row_main_discover_title)).getText().toString());

        HomeScreen.tap(row);
        HomeScreen.settle(1000);
        assertTrue(screen.shows("Connected to ARES"));
        assertEquals(MAC, PreferenceManager.getDefaultSharedPreferences(screen.app).getString("pref_mac_address", null));
        assertEquals("ARES", PreferenceManager.getDefaultSharedPreferences(screen.app).getString("pref_device_name", null));
    }
}

/*
 * Drives the find-watch dialog end to end under Robolectric. It stores a paired watch in the
 * default shared preferences and builds a HomeScreen around a StandInWatch that reports a signal
 * strength. It seeds the auth keys in the app's PreferenceStore, links the watch and runs the
 * services, then taps the home button and reads what the dialog displays. The teardown disconnects
 * through StringDecoder, so each test starts without an open link.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.preference.PreferenceManager;

import app.watch.AppComponent;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.watch.WatchModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HomeScreen;
import standin.StandInLink;
import standin.StandInWatch;

@RunWith(RobolectricTestRunner.class)
public class HaylouSearchDialogFragmentTest {
    static final String MAC = "C8:0F:10:11:12:13";

    @After
    public void tearDown() {
        StringDecoder.startDisconnect();
    }

    /**
     * The home screen's find-watch button opens the dialog, which reads the connected watch's
     * signal strength and shows it as a number and a signal frame.
     */
    @Test
    public void findWatchShowsTheSignalStrength() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_mac_address", MAC).putString("pref_device_name", "ARES").commit();
        StandInWatch watch = new StandInWatch(MAC, "ARES", WatchModel.ARES);
        // -80 is the exact text the dialog's title must show at the end.
        watch.rssi = -80;
        HomeScreen screen = new HomeScreen(watch);
        PreferenceStore prefs = ((AppComponent) screen.app).getPreferenceStore();
        prefs.putString("pref_auth", "KEY");
        prefs.putString("pref_auth_key", MAC + ";1234");
        StandInLink.link(screen.app, watch, true);
        screen.runServices();

        // The button bound as bloodOxygenButton is the one that opens the find-watch dialog; the
        // dialog lookup below proves it, whatever the name says.
        HomeScreen.tap(screen.home().binding.bloodOxygenButton);
        HomeScreen.settle(300);
        HaylouSearchDialogFragment dialog = screen.shown(HaylouSearchDialogFragment.class);
        assertNotNull("the find-watch dialog shows", dialog);
        // A second services pass, after the dialog is shown, lets the signal-strength read reach
        // it; without it the title would not yet hold -80.
        screen.runServices();
        HomeScreen.settle(300);

        assertEquals("-80", dialog.binding.title.getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.subtitle.getVisibility());
        // assertSame compares drawable identity: for -80 the animation must rest on its third
        // frame, index 2.
        assertSame(dialog.signalAnimation.getFrame(2), dialog.signalAnimation.getCurrent());
    }
}

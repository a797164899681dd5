/*
 * Builds HomeScreen around a StandInWatch whose address and auth key are already stored. It then
 * raises or drops the link with StandInLink and runs queued services to drive connection and
 * authentication. start writes the chosen watch to the default preferences and the key pair to
 * PreferenceStore. lastAuthResult scans the sent broadcasts for the last auth result. One test
 * connects with a matching key and then drops the link; the other uses a key that fails and
 * expects an error result.
 */
package app.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hu.selronia.tibowa.ui.main.MainFragment;
import standin.HomeScreen;
import standin.StandInLink;
import standin.StandInWatch;

/**
 * The link to the chosen watch, from the home screen: the watch comes into range, the app connects
 * and authenticates with the stored key, the home screen shows it connected; the link goes down
 * and it shows the watch gone.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectionTest {
    /**
     * The same address goes into the preferences, the watch object and the prefix of the key, so
     * all three refer to one watch.
     */
    static final String MAC = "C8:0F:10:11:12:13";

    @After
    public void tearDown() {
        // StringDecoder keeps its connection state in static fields, so it is disconnected after
        // each test.
        StringDecoder.startDisconnect();
    }

    /** A watch chosen earlier, with its key, and the app started. */
    HomeScreen start(String key) throws Exception {
        // commit writes synchronously, so the HomeScreen built next already reads the chosen
        // watch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_mac_address", MAC).putString("pref_device_name", "ARES").commit();
        HomeScreen screen = new HomeScreen(new StandInWatch(MAC, "ARES", WatchModel.ARES));
        PreferenceStore prefs = ((AppComponent) screen.app).getPreferenceStore();
        prefs.putString("pref_auth", "KEY");
        // The stored key is the address, a semicolon, then the key; only the key part changes
        // between the tests.
        prefs.putString("pref_auth_key", MAC + ";" + key);
        return screen;
    }

    @Test
    public void theWatchInRangeConnectsAndTheHomeScreenShowsIt() throws Exception {
        HomeScreen screen = start("1234");
        MainFragment home = screen.home();
        // Before the link is up nothing is connected and the connect button is disabled.
        assertFalse(StringDecoder.isConnected());
        assertFalse(home.binding.connectButton.isEnabled());

        StandInLink.link(screen.app, screen.watch, true);
        // runServices runs the queued service work that connects and authenticates.
        screen.runServices();
        assertTrue(StringDecoder.isConnected());
        assertTrue(StringDecoder.authenticated);
        assertEquals("hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_SUCCESS", lastAuthResult(screen));
        screen.reopen();
        assertTrue(home.binding.connectButton.isEnabled());
        assertFalse(home.binding.disconnectButton.isEnabled());

        StandInLink.link(screen.app, screen.watch, false);
        screen.runServices();
        // The default of true makes this pass only if the connected flag was actually stored as
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen.app).getBoolean("pref_mi_band_state_connected", true));
    }

    @Test
    public void aWrongKeyIsRefused() throws Exception {
        HomeScreen screen = start("9999");

        StandInLink.link(screen.app, screen.watch, true);
        screen.runServices();

        // The default of true makes this pass only if keySuper was stored as false after the
        // failed authentication.
        assertFalse(((AppComponent) screen.app).getPreferenceStore().getBoolean(PreferenceStore.keySuper, true));
        assertEquals("hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR", lastAuthResult(screen));
    }

    String lastAuthResult(HomeScreen screen) {
        // Later matching broadcasts overwrite earlier ones, so this returns the most recent
        // result, or null when no auth result was broadcast.
        String result = null;
        for (Intent intent : shadowOf(screen.app).getBroadcastIntents()) {
            if ("hu.selronia.tibowa.action.AUTH_RESULT".equals(intent.getAction())) {
                result = intent.getStringExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT");
            }
        }
        return result;
    }
}

package app.watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInLink;
import standin.StandInWatch;

/**
 * The connection core against the stand-in watch: connect, authenticate with the stored key, and
 * one command written and confirmed by the watch's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectionTest {
    static final String MAC = "C8:0F:10:11:12:13";

    Application app;
    PreferenceStore prefs;
    StandInWatch watch;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_mac_address", MAC).putString("pref_device_name", "ARES").commit();
        // The settings store is process-wide: each test opens its own application's.
        if (hu.selronia.tibowa.db.PreferenceDatabase.INSTANCE != null) {
            hu.selronia.tibowa.db.PreferenceDatabase.INSTANCE.close();
        }
        PreferenceStore.instance = null;
        hu.selronia.tibowa.db.PreferenceDatabase.INSTANCE = null;
        prefs = ((AppComponent) app).getPreferenceStore();
        watch = new StandInWatch(MAC, "ARES", WatchModel.ARES);
        StandInLink.install(app, watch);
        prefs.putString("pref_auth", "KEY");
    }

    @After
    public void tearDown() {
        StringDecoder.startDisconnect();
    }

    @Test
    public void connectsAuthenticatesAndConfirmsACommand() throws Exception {
        prefs.putString("pref_auth_key", MAC + ";1234");

        StringDecoder link = StringDecoder.getInstanceWithScan(prefs);

        assertTrue(StringDecoder.isConnected());
        assertTrue(StringDecoder.authenticated);
        MiBandProtocol protocol = (MiBandProtocol) WatchModel.ARES.getMetricsCalculator();
        assertTrue(link.writeCommand(WatchCommand.SET_CURRENT_TIME, WatchModel.ARES,
                protocol.reply(WatchCommand.SET_CURRENT_TIME, MiBandProtocol.STATUS_OK)));
        assertArrayEquals(protocol.getServiceData(WatchCommand.SET_CURRENT_TIME), watch.written.get(watch.written.size() - 1));
        assertEquals("hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_SUCCESS", lastAuthResult());
    }

    @Test
    public void aWrongKeyIsRefused() throws Exception {
        prefs.putString("pref_auth_key", MAC + ";9999");

        StringDecoder.getInstanceWithScan(prefs);

        assertFalse(prefs.getBoolean(PreferenceStore.keySuper, true));
        assertEquals("hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR", lastAuthResult());
    }

    String lastAuthResult() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        String result = null;
        for (Intent intent : sent) {
            if ("hu.selronia.tibowa.action.AUTH_RESULT".equals(intent.getAction())) {
                result = intent.getStringExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT");
            }
        }
        return result;
    }
}

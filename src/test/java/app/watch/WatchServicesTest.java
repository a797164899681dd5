package app.watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.ForegroundIntentService;
import hu.selronia.tibowa.MiBandIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.StandInLink;
import standin.StandInWatch;

/**
 * The watch work as Android runs it: intents sent to the command service, the call service and
 * the receiver run on ForegroundIntentService against the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchServicesTest {
    static final String MAC = "C8:0F:10:11:12:13";

    Application app;
    StandInWatch watch;
    MiBandProtocol protocol;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_mac_address", MAC).putString("pref_device_name", "ARES").commit();
        watch = new StandInWatch(MAC, "ARES", WatchModel.ARES);
        StandInLink.install(app, watch);
        protocol = (MiBandProtocol) WatchModel.ARES.getMetricsCalculator();
    }

    @After
    public void tearDown() {
        StringDecoder.startDisconnect();
    }

    /**
     * Runs every intent queued on ForegroundIntentService, including those queued meanwhile.
     */
    void runQueuedWork() {
        Intent queued;
        while ((queued = shadowOf(app).getNextStartedService()) != null) {
            ForegroundIntentService service = Robolectric.buildService(ForegroundIntentService.class, queued).create().get();
            service.onHandleIntent(queued);
        }
    }

    Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void aSettingSentToTheCommandServiceReachesTheWatch() {
        MiBandIntentService.enqueue(app, new Intent("hu.selronia.tibowa.action.SET_CURRENT_TIME"));
        runQueuedWork();

        assertArrayEquals(protocol.getServiceData(WatchCommand.SET_CURRENT_TIME), watch.written.get(watch.written.size() - 1));
        assertTrue(lastBroadcast("hu.selronia.tibowa.action.SET_CURRENT_TIME_RESULT").getBooleanExtra("hu.selronia.tibowa.extra.RESULT", false));
    }

    @Test
    public void theWorkersPeriodicWorkReadsTheBatteryLevel() {
        watch.batteryLevel = 42;
        new AndroidBroadcastReceiver().onReceive(app, new Intent("hu.selronia.tibowa.action.DO_WORK_SERVICE"));
        runQueuedWork();

        assertEquals(42, lastBroadcast("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT").getIntExtra("hu.selronia.tibowa.extra.BATTERY_LEVEL", -1));
    }

    @Test
    public void findingTheWatchReadsItsSignalStrength() {
        watch.rssi = -71;
        MiBandIntentService.enqueue(app, new Intent("hu.selronia.tibowa.action.READ_RSSI"));
        runQueuedWork();

        assertEquals(-71, lastBroadcast("hu.selronia.tibowa.action.READ_RSSI_RESULT").getIntExtra("hu.selronia.tibowa.extra.RSSI", 0));
    }

    @Test
    public void aRingingCallIsShownOnTheWatch() {
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+3612345");
        new AndroidBroadcastReceiver().onReceive(app, ringing);
        runQueuedWork();

        byte[] expected = StringDecoder.concatBytes(protocol.getServiceData(WatchCommand.ALERT_CALL_TEXT), "+3612345".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected, watch.written.get(watch.written.size() - 1));
    }
}

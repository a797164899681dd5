package app.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import hu.selronia.tibowa.db.AppDatabase;
import standin.HomeScreen;
import standin.StandInLink;
import standin.StandInWatch;

/**
 * The home screen's refresh reads each history kind the watch keeps (activity, pulse, sleep) from
 * the connected watch into the app's database, then the watch's battery level, which the home
 * screen's battery shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {
    static final String MAC = "C8:0F:10:11:12:13";

    @After
    public void tearDown() {
        StringDecoder.startDisconnect();
    }

    /** Year (two bytes), month, day and hour of a time, as the watch's records start. */
    static byte[] hour(Calendar time) {
        int year = time.get(Calendar.YEAR);
        return new byte[]{(byte) (year >> 8), (byte) year, (byte) (time.get(Calendar.MONTH) + 1),
                (byte) time.get(Calendar.DATE), (byte) time.get(Calendar.HOUR_OF_DAY)};
    }

    static byte[] join(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            all = StringDecoder.concatBytes(all, part);
        }
        return all;
    }

    static List<byte[]> one(byte[] record) {
        return new ArrayList<>(Arrays.asList(new byte[][]{record}));
    }

    @Test
    public void refreshReadsEachHistoryKindIntoTheDatabase() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_mac_address", MAC).putString("pref_device_name", "ARES").commit();
        StandInWatch watch = new StandInWatch(MAC, "ARES", WatchModel.ARES);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, -1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        // Steps 1234 in the hour from 09:00, then running and walking.
        watch.records.put(WatchCommand.FETCH_DATA_START_ACTIVITY,
                one(join(hour(at), new byte[]{0x04, (byte) 0xD2, 0, 0, 0, 0, 100, 0, 0, 0, 0, 50})));
        // Pulse readings 72 and 75, 10 minutes apart, from 07:10.
        watch.records.put(WatchCommand.FETCH_DATA_START_PULSE, one(join(hour(at), new byte[]{72, 75})));
        // A night dated today: its date packet, then its values (start hour and minute, stage, -,
        // minutes): deep from 23:15 (the evening before) for 90, light 120, deep 60, awake 30.
        Calendar night = Calendar.getInstance();
        int year = night.get(Calendar.YEAR);
        watch.records.put(WatchCommand.FETCH_DATA_START_SLEEP, new ArrayList<>(Arrays.asList(
                new byte[]{0, (byte) (year >> 8), (byte) year, (byte) (night.get(Calendar.MONTH) + 1), (byte) night.get(Calendar.DATE), 1},
                new byte[]{23, 15, 1, 0, 0, 90, 0, 45, 2, 0, 0, 120, 2, 45, 1, 0, 0, 60, 3, 45, 3, 0, 0, 30})));
        watch.recordTypes.put(WatchCommand.FETCH_DATA_START_SLEEP,
                Arrays.asList(DataPacketType.DATA_SLEEP_VALUE_DATA_DATE, DataPacketType.DATA_SLEEP_VALUE_DATA));
        watch.batteryLevel = 42;
        HomeScreen screen = new HomeScreen(watch);
        PreferenceStore prefs = ((AppComponent) screen.app).getPreferenceStore();
        prefs.putString("pref_auth", "KEY");
        prefs.putString("pref_auth_key", MAC + ";1234");
        StandInLink.link(screen.app, watch, true);
        screen.runServices();
        assertTrue(StringDecoder.isConnected());

        HomeScreen.tap(screen.home().binding.refreshButton);
        for (int i = 0; i < 20; i++) {
            screen.runServices();
            HomeScreen.settle(100);
        }

        AppDatabase db = ((AppComponent) screen.app).getDatabase();
        assertEquals("1234", first(db, "SELECT value FROM hh_activity WHERE hour = 9"));
        assertEquals("72,75", all(db, "SELECT value FROM hh_pulse ORDER BY time"));
        assertEquals("23:15 90,0:45 120,2:45 60,3:45 30", all(db, "SELECT hour || ':' || minute || ' ' || (duration / 60000) FROM hh_sleep_value ORDER BY time"));
        assertEquals("1", first(db, "SELECT count(*) FROM hh_sleep"));
        // The sync ends with the battery read: the refresh button is back.
        assertEquals(42, lastBattery(screen));
        assertTrue(screen.home().binding.refreshButton.isEnabled());
        // The level is stored (hh_battery) and the home screen's battery shows it: 40-49 % is frame 5.
        android.graphics.drawable.AnimationDrawable battery = (android.graphics.drawable.AnimationDrawable)
                screen.home().binding.batteryText.getCompoundDrawablesRelative()[0];
        assertTrue(battery.getCurrent() == battery.getFrame(5));
    }

    static int lastBattery(HomeScreen screen) {
        int level = -1;
        for (android.content.Intent intent : org.robolectric.Shadows.shadowOf(screen.app).getBroadcastIntents()) {
            if ("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT".equals(intent.getAction())) {
                level = intent.getIntExtra("hu.selronia.tibowa.extra.BATTERY_LEVEL", -1);
            }
        }
        return level;
    }

    static String first(AppDatabase db, String sql) {
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query(sql)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    static String all(AppDatabase db, String sql) {
        StringBuilder values = new StringBuilder();
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) {
                values.append(values.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return values.toString();
    }
}

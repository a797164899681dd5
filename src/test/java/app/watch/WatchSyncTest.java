package app.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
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

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import standin.HomeScreen;
import standin.StandInLink;
import standin.StandInWatch;

/**
 * The home screen's refresh: unpaid it stops at the purchase check; past it, the sync reads each
 * history kind the watch keeps (activity, pulse, sleep) from the connected watch into the app's
 * database, sets the watch's time, then reads its battery level, which the home screen's battery
 * shows.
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

    /**
     * Unpaid, the home screen's refresh stops at the purchase check (Utils.isReady): nothing is asked
     * of the watch and the refresh button stays as it was.
     */
    static void refreshStopsAtThePurchaseCheck(HomeScreen screen) {
        int written = screen.watch.written.size();
        HomeScreen.tap(screen.home().binding.refreshButton);
        screen.runServices();
        assertFalse(app.chart.paint.Utils.isReady());
        assertEquals(written, screen.watch.written.size());
        assertTrue(screen.home().binding.refreshButton.isEnabled());
    }

    /**
     * What the refresh hands on to past its check: the fetch of each history kind in turn, as
     * ReceiverHolder sends it, then the time setting that ends the chain (MainFragment.onImport),
     * after which the service reads the battery.
     */
    static void sync(HomeScreen screen, DataType... kinds) {
        for (DataType kind : kinds) {
            PendingIntent result = PendingIntent.getBroadcast(screen.app, kind.ordinal(),
                    new Intent(ReceiverHolder.ACTION_FETCH_RESULT).setPackage(screen.app.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            MiBandIntentService.enqueue(screen.app, new Intent(MiBandIntentService.ACTION_PREFIX + "FETCH_DATA")
                    .putExtra("hu.selronia.tibowa.extra.FETCH_TYPE", kind)
                    .putExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT", result));
            screen.runServices();
        }
        MiBandIntentService.enqueue(screen.app, new Intent(MiBandIntentService.ACTION_PREFIX + "SET_CURRENT_TIME"));
        screen.runServices();
    }

    /** The watch chosen earlier with its key, the app started and the watch's link up. */
    static HomeScreen connected(StandInWatch watch) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_mac_address", watch.address).putString("pref_device_name", watch.name).commit();
        HomeScreen screen = new HomeScreen(watch);
        PreferenceStore prefs = ((AppComponent) screen.app).getPreferenceStore();
        prefs.putString("pref_auth", "KEY");
        prefs.putString("pref_auth_key", watch.address + ";" + watch.key);
        StandInLink.link(screen.app, watch, true);
        screen.runServices();
        assertTrue(StringDecoder.isConnected());
        return screen;
    }

    @Test
    public void refreshReadsEachHistoryKindIntoTheDatabase() throws Exception {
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
        HomeScreen screen = connected(watch);

        refreshStopsAtThePurchaseCheck(screen);
        sync(screen, DataType.ACTIVITY, DataType.PULSE, DataType.SLEEP, DataType.WORKOUT);

        AppDatabase db = ((AppComponent) screen.app).getDatabase();
        assertEquals("1234", first(db, "SELECT value FROM hh_activity WHERE hour = 9"));
        assertEquals("72,75", all(db, "SELECT value FROM hh_pulse ORDER BY time"));
        assertEquals("23:15 90,0:45 120,2:45 60,3:45 30", all(db, "SELECT hour || ':' || minute || ' ' || (duration / 60000) FROM hh_sleep_value ORDER BY time"));
        assertEquals("1", first(db, "SELECT count(*) FROM hh_sleep"));
        // The watch's clock is set to the phone's date and time (to the minute).
        long set = StringDecoder.bytesToCalendar(watch.lastData(WatchCommand.SET_CURRENT_TIME)).getTimeInMillis();
        assertTrue(Math.abs(System.currentTimeMillis() - set) < 120000L);
        // The sync ends with the battery read: the level is stored (hh_battery) and, back on the home
        // screen, its battery shows it: 40-49 % is frame 5.
        assertEquals(42, lastBattery(screen));
        assertEquals("42", first(db, "SELECT level FROM hh_battery"));
        screen.reopen();
        // The home screen reads the battery on a background executor: wait for it (up to 30 s).
        for (int i = 0; i < 1500 && !showsFrame(screen, 5); i++) {
            HomeScreen.settle(20);
        }
        assertTrue(showsFrame(screen, 5));
    }

    /**
     * A history write the database refuses (a trigger stands in for a full disk; sleep values are
     * written by WatchSaveTask, which reports the failure on to the wait) fails the fetch as
     * its other failures do: END with -1 and no last-fetch time, so the next sync asks again.
     */
    @Test
    public void aFailedHistoryWriteFailsTheFetch() throws Exception {
        StandInWatch watch = new StandInWatch(MAC, "ARES", WatchModel.ARES);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        watch.records.put(WatchCommand.FETCH_DATA_START_SLEEP, new ArrayList<>(Arrays.asList(
                new byte[]{0, (byte) (year >> 8), (byte) year, 1, 2, 1},
                new byte[]{23, 15, 1, 0, 0, 90, 0, 45, 2, 0, 0, 120, 2, 45, 1, 0, 0, 60, 3, 45, 3, 0, 0, 30})));
        watch.recordTypes.put(WatchCommand.FETCH_DATA_START_SLEEP,
                Arrays.asList(DataPacketType.DATA_SLEEP_VALUE_DATA_DATE, DataPacketType.DATA_SLEEP_VALUE_DATA));
        HomeScreen screen = connected(watch);
        AppDatabase db = ((AppComponent) screen.app).getDatabase();
        db.getOpenHelper().getWritableDatabase().execSQL(
                "CREATE TRIGGER full BEFORE INSERT ON hh_sleep_value BEGIN SELECT RAISE(ABORT, 'database or disk is full'); END");

        sync(screen, DataType.SLEEP);

        assertEquals(null, first(db, "SELECT value FROM hh_sleep_value"));
        Intent end = null;
        for (Intent intent : org.robolectric.Shadows.shadowOf(screen.app).getBroadcastIntents()) {
            if (ReceiverHolder.ACTION_FETCH_RESULT.equals(intent.getAction())
                    && intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE") == FetchState.END) {
                end = intent;
            }
        }
        assertEquals(-1, end.getIntExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", 0));
        assertEquals(0L, ((AppComponent) screen.app).getPreferenceStore().getLong("pref_fetch_sleep_last_time", 0L));
    }

    static boolean showsFrame(HomeScreen screen, int frame) {
        android.graphics.drawable.Drawable shown = screen.home().binding.batteryText.getCompoundDrawablesRelative()[0];
        return shown instanceof android.graphics.drawable.AnimationDrawable
                && ((android.graphics.drawable.AnimationDrawable) shown).getCurrent() == ((android.graphics.drawable.AnimationDrawable) shown).getFrame(frame);
    }

    /**
     * The framed protocol's watch: its history (activity, pulse, blood oxygen in blocks of a header
     * with count, seconds since 2000 and interval) is stored, then its battery is read.
     */
    @Test
    public void anAres3ProSyncStoresItsHistoryAndBattery() throws Exception {
        StandInWatch watch = new StandInWatch(MAC, "ARES 3 Pro", WatchModel.ARES_3_PRO);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, -1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 0);
        Calendar epoch = Calendar.getInstance();
        epoch.clear();
        epoch.set(2000, Calendar.JANUARY, 1);
        int seconds = (int) ((at.getTimeInMillis() - epoch.getTimeInMillis()) / 1000);
        byte[] header = {0, 2, (byte) (seconds >> 24), (byte) (seconds >> 16), (byte) (seconds >> 8), (byte) seconds, 0, 10};
        // Two records 10 minutes apart from 09:00: steps 1234 and 56, pulse 72 and 75, oxygen 97, 98.
        watch.records.put(WatchCommand.FETCH_DATA_START_ACTIVITY, one(join(header, new byte[]{0x04, (byte) 0xD2, 0, 56})));
        watch.records.put(WatchCommand.FETCH_DATA_START_PULSE, one(join(header, new byte[]{72, 75})));
        watch.records.put(WatchCommand.FETCH_DATA_START_BLOOD_OXYGEN, one(join(header, new byte[]{97, 98})));
        watch.batteryLevel = 64;
        HomeScreen screen = connected(watch);

        refreshStopsAtThePurchaseCheck(screen);
        sync(screen, DataType.ACTIVITY, DataType.PULSE, DataType.BLOOD_OXYGEN);

        AppDatabase db = ((AppComponent) screen.app).getDatabase();
        assertEquals("1234,56", all(db, "SELECT value FROM hh_activity ORDER BY time"));
        assertEquals("72,75", all(db, "SELECT value FROM hh_pulse ORDER BY time"));
        assertEquals("97,98", all(db, "SELECT value FROM hh_blood_oxygen ORDER BY time"));
        assertEquals("64", first(db, "SELECT level FROM hh_battery"));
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

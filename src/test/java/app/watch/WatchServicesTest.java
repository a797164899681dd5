package app.watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment;
import hu.selronia.tibowa.ui.ScreenDriver;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;

import standin.HomeScreen;
import standin.StandInWatch;

/**
 * The watch work as Android runs it, with the app started: the receiver's periodic work, a saved
 * alarm, the phone's call state, a posted notification and a history fetch run on
 * ForegroundIntentService against the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchServicesTest {
    static final String MAC = "C8:0F:10:11:12:13";

    Application app;
    HomeScreen screen;
    StandInWatch watch;
    MiBandProtocol protocol;

    /** The app started with a watch chosen earlier, in range. */
    @Before
    public void setUp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_mac_address", MAC).putString("pref_device_name", "ARES").commit();
        watch = new StandInWatch(MAC, "ARES", WatchModel.ARES);
        screen = new HomeScreen(watch);
        app = screen.app;
        protocol = (MiBandProtocol) WatchModel.ARES.getMetricsCalculator();
    }

    @After
    public void tearDown() {
        StringDecoder.startDisconnect();
    }

    void runQueuedWork() {
        screen.runServices();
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
    public void theWorkersPeriodicWorkReadsTheBatteryLevel() throws Exception {
        watch.batteryLevel = 10;
        // The app started with a chosen watch has scheduled the periodic worker; WorkManager's test
        // driver runs it (its first period's delay met). It asks for the link and the battery level.
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("MI_BANDAGE_TAG_WORKER_PERIODIC").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(work.getId());
        for (int i = 0; i < 1500 && lastBroadcast("hu.selronia.tibowa.action.DO_WORK_SERVICE") == null; i++) {
            HomeScreen.settle(20);
        }
        // The broadcast is recorded on the worker's thread before its delivery is posted, so the
        // queued service may only show a round later.
        for (int i = 0; i < 1500 && lastBroadcast("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT") == null; i++) {
            HomeScreen.settle(20);
            runQueuedWork();
        }

        assertEquals(10, lastBroadcast("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT").getIntExtra("hu.selronia.tibowa.extra.BATTERY_LEVEL", -1));
        assertEquals("10", WatchSyncTest.first(((AppComponent) app).getDatabase(), "SELECT level FROM hh_battery"));
        // The low level is posted on the phone; the notification opens the battery setting.
        Notification lowBattery = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("hu.selronia.tibowa.action.BATTERY_ALARM", 9000);
        Intent open = shadowOf(lowBattery.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("hu.selronia.tibowa.action.BATTERY_ALARM_SETTING", open.getAction());
        // The level was stored: back on the home screen, the battery at the alarm level (15 % by
        // default) blinks.
        screen.reopen();
        // The home screen reads the battery on a background executor: wait for it (up to 30 s).
        for (int i = 0; i < 1500 && screen.home().animationDrawable == null; i++) {
            HomeScreen.settle(20);
        }
        android.graphics.drawable.AnimationDrawable blink = screen.home().animationDrawable;
        assertTrue(blink != null && blink == screen.home().binding.batteryText.getCompoundDrawablesRelative()[0]);
    }

    @Test
    public void aSavedAlarmReachesTheWatchAtItsTimeOfDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone an hour off UTC: the alarm's 06:45 reaches the watch as 06:45.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Budapest"));
        try {
            ScreenDriver.offMain(() -> {
                AppComponent.getInstance().getDatabase().getHealthDao().insertAlarm(new AlarmEntity(true,
                        (6 * 60 + 45) * 60000L, 0, "Wake up", false, false, true, true, true, true, true, false));
                return null;
            });
            // More → alarms, the stored alarm's icon opens its editor, save.
            HomeScreen.tap(screen.activity.findViewById(R.id.action_more));
            screen.shown(BottomSheetMenuMoreDialogFragment.class).navigationView.getMenu()
                    .performIdentifierAction(R.id.nav_alarmListFragment, 0);
            for (int i = 0; i < 1500 && screen.activity.findViewById(R.id.MainAlarmIcon) == null; i++) {
                HomeScreen.settle(20);
            }
            HomeScreen.tap(screen.activity.findViewById(R.id.MainAlarmIcon));
            HomeScreen.settle(500);
            com.bumptech.glide.prN_2.catch_ = 0L;
            assertTrue(shadowOf(screen.activity).clickMenuItem(R.id.action_alarm_save));
            HomeScreen.idle();
            runQueuedWork();

            byte[] alarm = watch.lastData(WatchCommand.SET_ALARM);
            assertEquals(6, alarm[2]);
            assertEquals(45, alarm[3]);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aRingingCallIsShownOnTheWatch() {
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+3612345");
        app.sendBroadcast(ringing);
        HomeScreen.idle();
        runQueuedWork();

        byte[] expected = StringDecoder.concatBytes(protocol.getServiceData(WatchCommand.ALERT_CALL_TEXT), "+3612345".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected, watch.written.get(watch.written.size() - 1));
    }

    @Test
    public void aMessageOfAConfiguredAppIsShownOnTheWatch() throws Exception {
        // A messaging app is installed: opening Notifications stores the SMS rule for it.
        PackageInfo messages = new PackageInfo();
        messages.packageName = "com.google.android.apps.messaging";
        messages.applicationInfo = new ApplicationInfo();
        messages.applicationInfo.packageName = messages.packageName;
        shadowOf(app.getPackageManager()).installPackage(messages);
        HomeScreen.tap(screen.activity.findViewById(R.id.nav_bar).findViewById(R.id.action_notifications));
        HomeScreen.settle(300);
        // The user enabled the notification listener; Android connects it and posts on the main
        // thread.
        AndroidNotificationListenerService listener = Robolectric.buildService(AndroidNotificationListenerService.class).create().get();
        listener.onListenerConnected();
        listener.onNotificationPosted(post(messages.packageName, "Anna", "See you at six"));
        runQueuedWork();
        // The content, then the title in the app name's place, cut to what one packet holds.
        assertEquals("\0See you at six\0Ann", new String(watch.lastData(WatchCommand.ALERT_MESSAGE), StandardCharsets.UTF_8));

        // An app without a rule sends nothing.
        int sent = watch.written.size();
        listener.onNotificationPosted(post("com.example.chat", "Bob", "Hi"));
        runQueuedWork();
        assertEquals(sent, watch.written.size());

        // Chat apps added to the rule: a message alerts once, its unchanged repost not again.
        long rule = ((AppComponent) app).getSettings().getNotificationMap().get(messages.packageName).get(0).groupId;
        for (String chat : new String[]{"com.kakao.talk", "com.tencent.mm"}) {
            ScreenDriver.offMain(() -> {
                ((AppComponent) app).getNotificationDatabase().getNotificationDao().insertNotification(new NotificationGroup(rule, chat));
                return null;
            });
            sent = watch.written.size();
            listener.onNotificationPosted(post(chat, "Cecil", "Lunch?"));
            runQueuedWork();
            assertTrue(chat, watch.written.size() > sent);
            assertEquals("\0Lunch?\0Cecil\0", new String(watch.lastData(WatchCommand.ALERT_MESSAGE), StandardCharsets.UTF_8));
            sent = watch.written.size();
            listener.onNotificationPosted(post(chat, "Cecil", "Lunch?"));
            runQueuedWork();
            assertEquals(chat, sent, watch.written.size());
        }
    }

    static StatusBarNotification post(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(packageName, packageName, 1, null, 10123, 0, 0, notification,
                android.os.Process.myUserHandle(), System.currentTimeMillis());
    }

    @Test
    public void syncedStepsCarryTheDistanceAndCaloriesOfTheUsersProfile() throws Exception {
        PreferenceStore prefs = ((AppComponent) app).getPreferenceStore();
        prefs.putString("pref_user_gender", "FEMALE");
        prefs.putInt("pref_user_height", 160);
        prefs.putInt("pref_user_weight", 60);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, -1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        watch.records.put(WatchCommand.FETCH_DATA_START_ACTIVITY, WatchSyncTest.one(WatchSyncTest.join(WatchSyncTest.hour(at),
                new byte[]{0x04, (byte) 0xD2, 0, 0, 0, 0, 100, 0, 0, 0, 0, 50})));
        // Unpaid, the home screen's refresh stops at its purchase check: nothing is fetched.
        HomeScreen.tap(screen.home().binding.refreshButton);
        runQueuedWork();
        assertNull(watch.lastData(WatchCommand.FETCH_DATA_START_ACTIVITY));
        // Past the check, the refresh starts with the activity fetch.
        new ReceiverHolder(screen.home(), DataType.ACTIVITY);
        for (int i = 0; i < 300 && WatchSyncTest.first(((AppComponent) app).getDatabase(), "SELECT value FROM hh_activity") == null; i++) {
            runQueuedWork();
            HomeScreen.settle(100);
        }

        // 1234 steps of 66.08 cm (41.3 % of 160 cm) are 815 m; at 30 cal a metre (60 kg) 24 kcal.
        assertEquals("1234 815 24462", WatchSyncTest.first(((AppComponent) app).getDatabase(),
                "SELECT value || ' ' || distance || ' ' || calorie FROM hh_activity"));
    }
}

/*
 * Turns app actions into watch commands and runs them on the command service's worker. Callers
 * queue intents through enqueue or one of its same-acting aliases. Encoders pack alarms,
 * reminders, do-not-disturb entries, contacts and settings into the byte layouts the watch takes;
 * alarms and reminders are packed at send time, the others from stored data inside
 * handleMiBandIntent. handleMiBandIntent handles link, upload and fetch actions itself; for the
 * rest it maps the name to a WatchCommand, writes the command bytes plus data over the
 * StringDecoder link and broadcasts the result. The running upload sits in a static field, so
 * later status and cancel intents can reach it.
 */
package hu.selronia.tibowa;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.AppHolder;
import app.watch.AppComponent;
import app.watch.BandCodec;
import app.watch.BatterySyncTask;
import app.watch.DataType;
import app.watch.DeviceCallbackAdapter;
import app.watch.FetchServiceHelper;
import app.watch.FetchServiceHelper2;
import app.watch.HistorySyncHandler;
import app.watch.MiBandProtocol;
import app.watch.PreferenceStore;
import app.watch.SettingsViewModel;
import app.watch.StringDecoder;
import app.watch.WatchCommand;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.ReminderEntity;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The command service every feature sends its watch work to. It is no service of its own: an
 * intent is tagged for it and queued on ForegroundIntentService, whose worker thread hands it to
 * handleMiBandIntent. There the action's name (after the app's action prefix) picks the watch
 * command, the link is connected and authenticated, the command is written and confirmed, and
 * the outcome is broadcast under the action's name with _RESULT. FETCH_DATA runs a history fetch.
 */
public final class MiBandIntentService {
    /**
     * Every action is this prefix plus a name. handleMiBandIntent strips the prefix off, while
     * result broadcasts keep it, for example hu.selronia.tibowa.action.SET_ALARM_RESULT.
     */
    public static final String ACTION_PREFIX = "hu.selronia.tibowa.action.";

    /**
     * Failed runs per action name.
     */
    public static final ConcurrentHashMap exceptionCounters = new ConcurrentHashMap();
    // The same map under the names other callers read.
    public static final ConcurrentHashMap taskMap = exceptionCounters;
    public static final ConcurrentHashMap callbacks = exceptionCounters;
    public static final ConcurrentHashMap pendingRequests = exceptionCounters;

    /** The watch-face or firmware upload that runs now (null when none does). */
    public static volatile DeviceCallbackAdapter activeUpload;

    /**
     * setClass overrides any component, and the tag makes ForegroundIntentService pass the intent
     * to handleMiBandIntent; each call queues one job.
     */
    public static void enqueue(Context context, Intent intent) {
        intent.setClass(context, ForegroundIntentService.class);
        intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_MIBAND_INTENT_SERVICE");
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Starts the command service in the foreground with nothing to do yet (an intent without an
     * action, which the service ignores).
     */
    public static void ensureStarted(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, ForegroundIntentService.class));
    }

    // The other names callers use for enqueue.
    public static void enqueueWork(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void sendIntent(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void sendCommand(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void start(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void startWork(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void startAction(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void startService(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void startIntent(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void enqueueIntent(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void super_(Context context, Intent intent) {
        enqueue(context, intent);
    }

    public static void enqueueAction(Context context, String action) {
        Intent intent = new Intent(ACTION_PREFIX + action);
        // The action alone selects the command; setPackage keeps the intent within this app.
        intent.setPackage(context.getPackageName());
        enqueue(context, intent);
    }

    /**
     * Fetches each history kind from the watch, one after another.
     */
    public static void sync(Context context) {
        // Queues one FETCH_DATA intent per DataType value, in the enum's order; each carries its
        // type as a serializable extra.
        for (DataType type : DataType.values()) {
            Intent intent = new Intent(ACTION_PREFIX + "FETCH_DATA");
            intent.putExtra("hu.selronia.tibowa.extra.FETCH_TYPE", type);
            intent.setPackage(context.getPackageName());
            enqueue(context, intent);
        }
    }

    /** Sends the pulse measuring setting to the watch (after it changed). */
    public static void scheduleUpdate(Context context) {
        enqueueAction(context, "SET_PULSE");
    }

    public static void readFirmware(Context context) {
        enqueueAction(context, "READ_FIRMWARE");
    }

    /**
     * Sends the alarm to the watch: saved (kept in the list) as it is, otherwise (swiped away)
     * switched off.
     */
    public static void sendAlarm(Context context, AlarmEntity alarm, boolean saved) {
        // A null alarm queues nothing.
        if (alarm != null) {
            Intent intent = new Intent(ACTION_PREFIX + "SET_ALARM");
            // saved is inverted into deleted, so a swiped-away alarm goes out with its on/off byte
            // 0 but keeps its slot, hour, minute and days.
            intent.putExtra("hu.selronia.tibowa.extra.DATA", encodeAlarm(alarm, !saved));
            enqueue(context, intent);
        }
    }

    public static void syncAlarm(Context context, AlarmEntity alarm, boolean saved) {
        sendAlarm(context, alarm, saved);
    }

    /**
     * Sends the reminder to the watch: saved (kept in the list) as it is, otherwise (swiped away)
     * switched off.
     */
    public static void sendReminder(Context context, ReminderEntity reminder, boolean saved) {
        // A null reminder queues nothing; as with alarms, a swiped-away one is sent switched off.
        if (reminder != null) {
            Intent intent = new Intent(ACTION_PREFIX + "SET_REMINDER");
            intent.putExtra("hu.selronia.tibowa.extra.DATA", encodeReminder(reminder, !saved));
            enqueue(context, intent);
        }
    }

    /**
     * The editor's reminder goes to the watch; its SET_REMINDER_RESULT stores it (ReceiverHolder 11).
     */
    public static void setReminder(Context context, ReminderEntity reminder, boolean saved) {
        sendReminder(context, reminder, saved);
    }

    /**
     * On/off, the start's hour and minute, the end's hour and minute, the repeat interval in minutes
     * (two bytes), the days as the alarm's day byte, then the name (UTF-8).
     */
    public static byte[] encodeReminder(ReminderEntity reminder, boolean deleted) {
        // Converts milliseconds to whole minutes, dropping any remainder: 5400000 ms gives 90,
        // sent as 0x00 0x5A.
        int interval = (int) (reminder.getRepeatInterval() / 60000L);
        // Times are milliseconds from midnight. For 30600000, the hour is 30600000/3600000 = 8 and
        // the minute is 30600000/60000 % 60 = 510 % 60 = 30.
        byte[] head = {(byte) (reminder.isEnabled() && !deleted ? 1 : 0),
                (byte) (reminder.getTimeStart() / 3600000L), (byte) (reminder.getTimeStart() / 60000L % 60),
                (byte) (reminder.getTimeEnd() / 3600000L), (byte) (reminder.getTimeEnd() / 60000L % 60),
                (byte) (interval >> 8), (byte) interval, dayByte(reminder.isDaySunday(), reminder.isDayMonday(),
                reminder.isDayTuesday(), reminder.isDayWednesday(), reminder.isDayThursday(), reminder.isDayFriday(), reminder.isDaySaturday())};
        // The name has no length or terminator; it runs to the end of the value.
        return StringDecoder.concatBytes(head, reminder.getName().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The do-not-disturb entries switched on, as the watch takes them: their count, then for each
     * the start's hour and minute, the end's hour and minute and the days as the alarm's day byte.
     */
    public static byte[] encodeDnd(java.util.List<hu.selronia.tibowa.db.DndEntity> entries) {
        // Each entry takes five bytes after the count, so two entries make 11 bytes. The count is
        // cast to one byte, so it holds the true count only up to 255 entries.
        byte[] data = new byte[1 + 5 * entries.size()];
        data[0] = (byte) entries.size();
        for (int i = 0; i < entries.size(); i++) {
            hu.selronia.tibowa.db.DndEntity dnd = entries.get(i);
            data[1 + 5 * i] = (byte) (dnd.getTimeStart() / 3600000L);
            data[2 + 5 * i] = (byte) (dnd.getTimeStart() / 60000L % 60);
            data[3 + 5 * i] = (byte) (dnd.getTimeEnd() / 3600000L);
            data[4 + 5 * i] = (byte) (dnd.getTimeEnd() / 60000L % 60);
            // Uses the same day bits as alarms and reminders.
            data[5 + 5 * i] = dayByte(dnd.isDaySunday(), dnd.isDayMonday(), dnd.isDayTuesday(), dnd.isDayWednesday(),
                    dnd.isDayThursday(), dnd.isDayFriday(), dnd.isDaySaturday());
        }
        return data;
    }

    /**
     * The favourite contacts, as the watch takes them: their count, then for each the name and the
     * number, each as its length and its UTF-8 bytes.
     */
    public static byte[] encodeContacts(java.util.List<hu.selronia.tibowa.db.ContactEntity> contacts) {
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        // ByteArrayOutputStream.write(int) keeps the low eight bits, so the count and each length
        // take one byte and are true only up to 255.
        data.write(contacts.size());
        for (hu.selronia.tibowa.db.ContactEntity contact : contacts) {
            for (String text : new String[]{contact.getName(), contact.getPhoneNumber()}) {
                // Lengths count UTF-8 bytes, not characters: a name of two accented letters such
                // as "éé" takes 4 bytes and is written with length 4.
                byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                data.write(bytes.length);
                data.write(bytes, 0, bytes.length);
            }
        }
        return data.toByteArray();
    }

    /** What a QueryTask of that kind reads, on the database's executor. */
    private static Object stored(int queryTask) {
        try {
            // Blocks the worker for at most nine seconds. A timeout, interruption or failed query
            // becomes an IllegalStateException, which handleMiBandIntent counts and rethrows like
            // any other runtime failure.
            return ((ExecutorService) AppDatabase.appExecutors.if__2).submit(new app.watch.QueryTask(queryTask))
                    .get(9L, java.util.concurrent.TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException | InterruptedException | java.util.concurrent.TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The days as bits from Sunday (bit 0) to Saturday (bit 6), as the alarm sends them. */
    private static byte dayByte(boolean... days) {
        int bits = 0;
        for (int i = 0; i < days.length; i++) {
            // Sunday, Monday and Friday give 1 + 2 + 32 = 35. Argument order matters, and every
            // call here passes Sunday first.
            bits |= days[i] ? 1 << i : 0;
        }
        return (byte) bits;
    }

    /**
     * Slot, on/off, hour, minute, then the days as bits from Sunday (bit 0) to Saturday (bit 6).
     */
    public static byte[] encodeAlarm(AlarmEntity alarm, boolean deleted) {
        // The alarm's time is milliseconds from midnight: read in UTC, its hour and minute are
        // the time of day in any zone.
        Calendar time = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // For example, 27000000 ms reads as 07:30 in UTC.
        time.setTimeInMillis(alarm.getTime());
        return new byte[]{(byte) alarm.getDeviceId(), (byte) (alarm.isEnabled() && !deleted ? 1 : 0),
                (byte) time.get(Calendar.HOUR_OF_DAY), (byte) time.get(Calendar.MINUTE), dayByte(alarm.isDaySunday(),
                alarm.isDayMonday(), alarm.isDayTuesday(), alarm.isDayWednesday(), alarm.isDayThursday(), alarm.isDayFriday(), alarm.isDaySaturday())};
    }

    /**
     * A setting's values as its command carries them, read from what the sheet or page stored
     * before sending: a mode (0 off, 1 all day, 2 timed) and its hours (hour and minute of start
     * and end) for the heart rate, blood oxygen (then the interval in minutes) and lift-wrist
     * (then the screen-on seconds) and sedentary reminder (then the interval in minutes); the step
     * goal as four bytes, high first; the time format as 1 for 24 hours, 0 for 12; the distance
     * unit as 0 metric, 1 imperial. Null for other commands.
     */
    public static byte[] encodeSetting(WatchCommand command, PreferenceStore preferences) {
        String prefix;
        String mode;
        switch (command) {
            case SET_HEART_RATE:
                prefix = "pref_pulse";
                mode = preferences.getString(prefix, "OFF");
                break;
            case SET_BLOOD_OXYGEN:
                prefix = "pref_blood_oxygen";
                mode = preferences.getString(prefix, "OFF");
                break;
            case SET_LIFT_WRIST:
                prefix = "pref_device_lift_wrist";
                mode = preferences.getString(prefix, "ALL_DAY");
                break;
            case SET_SEDENTARY:
                prefix = "pref_device_sedentary";
                mode = preferences.getString(prefix, "TIMED");
                break;
            case SET_GOAL: {
                int steps = preferences.getStepGoal();
                // Big-endian: a goal of 10000 (0x2710) gives 0, 0, 0x27, 0x10.
                return new byte[]{(byte) (steps >> 24), (byte) (steps >> 16), (byte) (steps >> 8), (byte) steps};
            }
            case SET_TIME_FORMAT:
                // Sends 24 hours when the preference was never set.
                return new byte[]{(byte) (preferences.getBoolean(PreferenceStore.keyTime24h, true) ? 1 : 0)};
            case SET_DISTANCE_UNIT:
                // Any value but IMPERIAL, including none, sends metric.
                return new byte[]{(byte) ("IMPERIAL".equals(preferences.getDistanceUnit()) ? 1 : 0)};
            default:
                return null;
        }
        // The sedentary hours default to 8:00-20:00, as the device settings page shows them.
        boolean sedentary = command == WatchCommand.SET_SEDENTARY;
        // Times are milliseconds from midnight. The defaults for the other settings are 7:00
        // (25200000) to 22:00 (79200000), and the sedentary default runs from 28800000 to
        // 72000000.
        long start = preferences.getLong(prefix + "_time_start", sedentary ? 28800000L : 25200000L);
        long end = preferences.getLong(prefix + "_time_end", sedentary ? 72000000L : 79200000L);
        // Any mode but ALL_DAY or TIMED, such as OFF, encodes 0, and the hours are sent anyway.
        // Untouched sedentary settings give 2, 8, 0, 20, 0.
        byte[] times = {(byte) ("ALL_DAY".equals(mode) ? 1 : "TIMED".equals(mode) ? 2 : 0),
                (byte) (start / 3600000L), (byte) (start / 60000L % 60), (byte) (end / 3600000L), (byte) (end / 60000L % 60)};
        // Heart rate stops at these five bytes; the other three commands add one byte.
        if (command == WatchCommand.SET_HEART_RATE) {
            return times;
        }
        // Defaults are blood oxygen every 10 minutes, sedentary after 60 minutes and screen on for
        // 5 seconds. The value is cast to one byte, so it is true only from 0 to 255. Untouched
        // sedentary settings end as 2, 8, 0, 20, 0, 60.
        int extra = command == WatchCommand.SET_BLOOD_OXYGEN ? preferences.getInt("pref_blood_oxygen_time_interval", 10)
                : sedentary ? preferences.getInt("pref_device_sedentary_time", 60)
                : preferences.getInt("pref_device_screen_on_duration", 5);
        return StringDecoder.concatBytes(times, new byte[]{(byte) extra});
    }

    /**
     * The watch command an action stands for: the action's own name, or the query or setting it
     * names differently.
     */
    public static WatchCommand commandFor(String name) {
        switch (name) {
            case "READ_FIRMWARE":
                return WatchCommand.QUERY_FIRMWARE;
            case "READ_BATTERY_AND_TRACKER":
                return WatchCommand.QUERY_BATTERY;
            case "GET_ALARM":
                return WatchCommand.QUERY_ALARM;
            case "GET_CONTACTS":
                return WatchCommand.QUERY_CONTACTS;
            case "SET_TIME24H":
                return WatchCommand.SET_TIME_FORMAT;
            case "SET_PULSE":
                return WatchCommand.SET_HEART_RATE;
            default:
                // Any other name must match a WatchCommand constant exactly; otherwise valueOf
                // throws IllegalArgumentException, which handleMiBandIntent counts and rethrows.
                return WatchCommand.valueOf(name);
        }
    }

    /**
     * Runs one queued intent on the service's worker. Link, upload, fetch and auth actions return
     * early without a result broadcast. All other actions fall through to the common write path
     * and end in a _RESULT broadcast.
     */
    public static void handleMiBandIntent(Context context, Intent intent) throws WatchException {
        String action = intent.getAction();
        // An action without the prefix is used whole; hu.selronia.tibowa.action.SET_GOAL gives
        // SET_GOAL.
        String name = action.startsWith(ACTION_PREFIX) ? action.substring(ACTION_PREFIX.length()) : action;
        PreferenceStore preferenceStore = ((AppComponent) AppHolder.getAppComponent()).getPreferenceStore();
        SettingsViewModel model = AppHolder.getDeviceHolder().getDeviceInfoViewModel();
        try {
            switch (name) {
                case "READ_RSSI":
                    StringDecoder.getInstanceWithScan(preferenceStore);
                    StringDecoder.readRemoteRssi();
                    return;
                case "CONNECT":
                    // Both extras default to true, so unless an intent says otherwise the connect
                    // powers up the watch and authenticates.
                    StringDecoder.connectToDevice(AppHolder.getDeviceHolder().device.address,
                            intent.getBooleanExtra("hu.selronia.tibowa.extra.POWER_UP_WATCH", true),
                            intent.getBooleanExtra("hu.selronia.tibowa.extra.AUTHENTICATE", true), model, preferenceStore);
                    return;
                case "UPLOAD_FIRMWARE": {
                    // A watch face or firmware file goes to the watch; its states reach the caller's
                    // pending intent. Only one upload runs at a time.
                    DeviceCallbackAdapter upload = new DeviceCallbackAdapter();
                    // The field lets later UPLOAD_FIRMWARE_STATUS and UPLOAD_FIRMWARE_CANCEL
                    // intents reach this upload. The finally clears it even when start throws, so
                    // status then gets the -1 answer.
                    activeUpload = upload;
                    try {
                        upload.start(intent);
                    } finally {
                        activeUpload = null;
                    }
                    return;
                }
                case "UPLOAD_FIRMWARE_STATUS": {
                    DeviceCallbackAdapter upload = activeUpload;
                    if (upload != null) {
                        upload.onStatusRequest(intent);
                    } else {
                        // No upload runs: the state answers -1.
                        android.app.PendingIntent callback = intent.getParcelableExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT");
                        if (callback != null) {
                            Intent state = new Intent();
                            state.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE", app.watch.FirmwareState.IS_STARTED);
                            state.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", -1);
                            try {
                                // A cancelled callback cannot be answered, so the exception is
                                // dropped and the action returns normally.
                                callback.send(context, 0, state);
                            } catch (android.app.PendingIntent.CanceledException ignored) {
                            }
                        }
                    }
                    return;
                }
                case "UPLOAD_FIRMWARE_CANCEL": {
                    DeviceCallbackAdapter upload = activeUpload;
                    if (upload != null) {
                        upload.cancel();
                    }
                    return;
                }
                case "SET_DND":
                    // The callers store the entries before they send: the watch gets those switched on.
                    intent.putExtra("hu.selronia.tibowa.extra.DATA", encodeDnd((java.util.List<hu.selronia.tibowa.db.DndEntity>) stored(1)));
                    break;
                case "SET_CONTACTS":
                    // The contacts editor stores its list before it sends: the watch gets it.
                    intent.putExtra("hu.selronia.tibowa.extra.DATA", encodeContacts((java.util.List<hu.selronia.tibowa.db.ContactEntity>) stored(5)));
                    break;
                case "FETCH_DATA": {
                    // The framed protocol's watches keep their history in HistorySyncHandler's
                    // layout, the others in FetchServiceHelper's.
                    FetchServiceHelper2 fetch = model.getMetricsCalculator() instanceof BandCodec ? new HistorySyncHandler() : new FetchServiceHelper();
                    MiBandProtocol.activeFetch = fetch;
                    try {
                        fetch.start2(intent);
                    } finally {
                        MiBandProtocol.activeFetch = null;
                    }
                    return;
                }
                case "AUTH_REQUEST":
                    StringDecoder.connectAndAuthenticate(preferenceStore, model, true);
                    return;
                case "SET_CURRENT_TIME":
                    // The watch's clock takes the phone's current date and time.
                    intent.putExtra("hu.selronia.tibowa.extra.DATA", StringDecoder.encodeDateTime(Calendar.getInstance()));
                    break;
                default:
                    break;
            }
            // Notification alerts carry texts instead of DATA; the packed bytes replace any DATA
            // already set.
            String[] texts = intent.getStringArrayExtra("hu.selronia.tibowa.extra.TEXT_ARRAY");
            if (texts != null) {
                // A notification's alert carries its texts (title, content and app name, each
                // ended by "\0"): one after another, as much as one packet holds after the ATT
                // header (3 bytes) and the opcode.
                String text = String.join("", texts);
                // With an MTU of 247, the text gets 247 - 4 = 243 bytes.
                intent.putExtra("hu.selronia.tibowa.extra.DATA", model.getMetricsCalculator().encodeFixedLength(text.length(), model.getMtu() - 4, text));
            }
            StringDecoder link = StringDecoder.getInstanceWithScan(preferenceStore);
            WatchCommand command = commandFor(name);
            boolean done;
            // The battery query is the one command read rather than written. It counts as done
            // only when the callback exists and its readState is 0.
            if (command == WatchCommand.QUERY_BATTERY) {
                link.readCharacteristic(command.getServiceUuid(model), command.getCharacteristicUuid(model));
                done = StringDecoder.gattCallback != null && StringDecoder.gattCallback.readState == 0;
            } else {
                byte[] data = intent.getByteArrayExtra("hu.selronia.tibowa.extra.DATA");
                // The command's own bytes come first, then the intent's DATA. When no DATA was
                // put, the setting bytes from preferences follow instead; for commands without a
                // setting, encodeSetting returns null.
                byte[] value = StringDecoder.concatBytes(command.toBytes(model), data != null ? data : encodeSetting(command, preferenceStore));
                // The expected reply is built from the command and STATUS_OK and passed with the
                // write; done is whatever the write returns.
                done = link.writeCommandDefault(command, model, value,
                        ((MiBandProtocol) model.getMetricsCalculator()).reply(command, MiBandProtocol.STATUS_OK));
            }
            // The result name keeps the full action, so ...SET_ALARM becomes ...SET_ALARM_RESULT,
            // with RESULT true or false.
            Intent result = new Intent(action + "_RESULT");
            result.putExtra("hu.selronia.tibowa.extra.RESULT", done);
            if (command == WatchCommand.QUERY_BATTERY && done) {
                // The level is the first byte of the read value, masked so that a byte such as
                // 0x9C reads 156, not -100. If storing the level fails, the failure is only logged
                // and the result still goes out.
                int level = StringDecoder.gattCallback.changedValue[0] & 0xff;
                result.putExtra("hu.selronia.tibowa.extra.BATTERY_LEVEL", level);
                // The level is stored (hh_battery, which the home screen's battery shows) on the
                // database's executor, as the history is, before the result goes out.
                try {
                    ((ExecutorService) AppDatabase.appExecutors.if__2).submit(new BatterySyncTask(
                            ((AppComponent) AppHolder.getAppComponent()).getDatabase(), System.currentTimeMillis(), level, preferenceStore))
                            .get(9L, java.util.concurrent.TimeUnit.SECONDS);
                } catch (java.util.concurrent.ExecutionException | InterruptedException | java.util.concurrent.TimeoutException e) {
                    ((AppComponent) AppHolder.getAppComponent()).logError("MiBandIntentService: READ_BATTERY_AND_TRACKER", e);
                }
            }
            if (command == WatchCommand.QUERY_FIRMWARE && done) {
                // The watch's reply carries its firmware version after RESPONSE, opcode and status;
                // it is stored (the watch-face catalogue matches it) and sent with the result.
                byte[] reply = StringDecoder.gattCallback.changedValue;
                // Skips the three header bytes, so a reply of exactly 3 bytes gives an empty
                // version string.
                String firmware = new String(reply, 3, reply.length - 3, java.nio.charset.StandardCharsets.US_ASCII);
                preferenceStore.putString("pref_firmware", firmware);
                result.putExtra("hu.selronia.tibowa.extra.READ_FIRMWARE_RESULT", firmware);
            }
            result.setPackage(context.getPackageName());
            // Broadcast before the follow-up read, so listeners receive SET_CURRENT_TIME_RESULT
            // first.
            context.sendBroadcast(result);
            // The nested call runs on the same thread. If it fails, it is counted under
            // READ_BATTERY_AND_TRACKER, then counted again under SET_CURRENT_TIME as it propagates
            // out of this call.
            if (command == WatchCommand.SET_CURRENT_TIME) {
                // The home screen's sync ends with the time set, then the battery and tracker
                // state read (it waits for READ_BATTERY_AND_TRACKER_RESULT).
                handleMiBandIntent(context, new Intent(ACTION_PREFIX + "READ_BATTERY_AND_TRACKER"));
            }
        } catch (WatchException | RuntimeException e) {
            // A name's first failure stores 1 and each later one adds 1. The key is the stripped
            // name, so prefixed and bare sends of one action share a count.
            exceptionCounters.merge(name, 1, (a, b) -> (Integer) a + (Integer) b);
            throw e;
        }
    }
}

/*
 * Runs one data fetch from the watch over Bluetooth and stores the results. start2 claims the
 * helper, turns on fetch notifications, writes a start command and then blocks on syncLock, while
 * onInit, onData and onDataEnd take the incoming packets, update the volatile progress flags and
 * wake it. Subclasses build the start payload and parse packets into the per-type record lists,
 * which saveRecords sorts and writes through the database executor. Progress goes to the caller's
 * PendingIntent as START, DATA, SAVE_START, SAVE and END, and reset clears all state in start2's
 * finally block.
 */
package app.watch;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import hu.selronia.tibowa.WatchException;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FetchServiceHelper2 {
    /**
     * Read from settings in start2 and used for the notification and command calls on
     * fetchRequest; reset sets it back to null.
     */
    public SettingsViewModel device;
    /**
     * Non-null only between start2 claiming the helper and reset; isActive tests it, so every
     * callback ignores packets while it is null.
     */
    public AppComponent context;
    public PreferenceStore preferences;
    /**
     * One Intent is reused for every status message, with its extras overwritten on each send; the
     * PendingIntent comes from the start intent.
     */
    public Intent callbackIntent;
    public PendingIntent callbackPendingIntent;
    public DataType fetchType;
    /**
     * Obtained in start2 just before the command is written; finishFetch is only called when this
     * is non-null.
     */
    public StringDecoder fetchRequest;
    /**
     * These flags are written by the packet callbacks and read by start2's wait loop, hence
     * volatile.
     */
    public volatile boolean initialized;
    public volatile boolean dataReceived;
    /**
     * Wall-clock milliseconds of the latest onData call; start2 stops waiting for the end packet 5
     * s after it.
     */
    public volatile long lastDataTime;
    public volatile boolean dataEnded;
    public volatile boolean cancelled;
    public volatile Calendar startTime;
    public volatile Calendar lastFetchTime;
    /**
     * Zeroed in onInit before processInit, so the subclass sets it fresh; a value of 0 after init
     * counts as "no data expected".
     */
    public volatile int expectedCount;
    public volatile int receivedCount;
    public volatile int packetCount;
    public volatile int packetCounter;
    public ByteBuffer buffer;
    public String userGender;
    public int userAge, pollInterval;
    /**
     * Monitor for waitSync and notifyWaiters; start2 waits on it and the callbacks wake it.
     */
    public final Object syncLock = new Object();

    /**
     * Raw lists filled by subclasses; saveRecords picks the list by fetchType and uses the same
     * index (0 to 5) for its comparator and save task.
     */
    public ArrayList activityRecords;
    public ArrayList pulseRecords;
    public ArrayList bloodOxygenRecords;
    public ArrayList bloodPressureRecords;
    public ArrayList sleepRecords;
    public ArrayList workoutRecords;

    /**
     * Set back to 1 after every processInit call.
     */
    public int sequence = 1;

    /**
     * Synchronized so two senders cannot interleave extras on the shared callbackIntent. Does
     * nothing once reset has nulled callbackIntent; send failures are logged and not rethrown.
     */
    public final synchronized void sendStatus(FetchState state, int result) {
        if (callbackIntent != null) {
            try {
                callbackIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", state);
                callbackIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", fetchType);
                callbackIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", result);
                callbackPendingIntent.send(context, 0, callbackIntent);
            } catch (Exception e) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.sendStatus() ", e);
            }
        }
    }

    public final DataType getFetchType() {
        return fetchType;
    }

    public final SettingsViewModel getDevice() {
        return device;
    }

    /**
     * Answers a status query on the query's own PendingIntent, always with state IS_STARTED. The
     * data is 0 only when a fetch is running and its type equals the requested type, else -1: a
     * running PULSE fetch asked about SLEEP gives -1, and an idle helper gives -1 for any type
     * because isActive is false.
     */
    public final void reportStatusFromIntent(Intent intent) {
        final DataType requestedType = (DataType) intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_TYPE");
        PendingIntent reportPendingIntent = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT");
        try {
            Intent replyIntent = new Intent();
            replyIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", FetchState.IS_STARTED);
            replyIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", fetchType);
            replyIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", fetchType == requestedType ? (isActive() ? 0 : -1) : -1);
            reportPendingIntent.send(Globals.serviceLocator.getAppComponent(), 0, replyIntent);
        } catch (PendingIntent.CanceledException ce) {
            Log.e("TiBoWa", "FetchServiceHelperAbstract.sendStatus() ", ce);
        }
    }

    /**
     * Same message as sendStatus plus a save-time extra of 0; used for SAVE_START.
     */
    public final synchronized void sendStatusWithSaveTime(FetchState state, int result) {
        if (callbackIntent != null) {
            try {
                callbackIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", state);
                callbackIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", fetchType);
                callbackIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", result);
                callbackIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_SAVE_TIME", 0L);
                callbackPendingIntent.send(context, 0, callbackIntent);
            } catch (Exception e) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.sendStatus() ", e);
            }
        }
    }

    /**
     * Returns the helper to idle: nulling context makes isActive false, so later packets are
     * dropped and a new start2 is accepted. onReset runs last, when the base fields are already
     * cleared.
     */
    public final void reset() {
        fetchType = null;
        device = null;
        callbackIntent = null;
        callbackPendingIntent = null;
        lastFetchTime = null;
        startTime = null;

        if (activityRecords != null) {
            activityRecords.clear();
            activityRecords = null;
        }

        if (pulseRecords != null) {
            pulseRecords.clear();
            pulseRecords = null;
        }

        if (bloodOxygenRecords != null) {
            bloodOxygenRecords.clear();
            bloodOxygenRecords = null;
        }

        if (bloodPressureRecords != null) {
            bloodPressureRecords.clear();
            bloodPressureRecords = null;
        }

        if (sleepRecords != null) {
            sleepRecords.clear();
            sleepRecords = null;
        }

        if (workoutRecords != null) {
            workoutRecords.clear();
            workoutRecords = null;
        }

        if (buffer != null) {
            buffer.clear();
            buffer = null;
        }

        context = null;
        preferences = null;
        fetchRequest = null;
        initialized = false;
        dataReceived = false;
        lastDataTime = 0;
        dataEnded = false;
        cancelled = false;
        startTime = null;
        lastFetchTime = null;
        expectedCount = 0;
        receivedCount = 0;
        packetCount = 0;
        packetCounter = 0;

        onReset();
    }

    /**
     * Hook for subclasses to clear their own state; empty by default.
     */
    public void onReset() {
    }

    /**
     * Receives null when onData starts the fetch without a prior init packet.
     */
    public abstract void processInit(byte[] value);

    public abstract boolean processDataEnd(byte[] value);

    public final boolean isActive() {
        return context != null;
    }

    /**
     * Drops the packet when the helper is idle, cancelled, or given a non-null type other than the
     * running one; a null processingType is accepted for any fetch.
     */
    public final void onInit(byte[] value, DataType processingType) {
        if (!isActive()) {
            return;
        }

        if (cancelled) {
            return;
        }

        if (fetchType != processingType && processingType != null) {
            return;
        }

        if (Globals.serviceLocator.getSettings().config.debugLogging) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() START előző szink. adatok getFetchType: " + fetchType + ", fetchType: " + processingType +
                    ", fetchCounter: " + receivedCount + "/" + expectedCount +
                    ", fetchPacketCounter: " + packetCounter + "/" + packetCount +
                    ", buffer(pos/cap): " +
                    (buffer != null ? buffer.position() + "/" + buffer.capacity() : "null"));
        }

        // Cleared before processInit so a count from a previous init cannot leak into this one.
        expectedCount = 0;
        receivedCount = 0;

        processInit(value);

        sequence = 1;

        if (Globals.serviceLocator.getSettings().config.debugLogging) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() END value: " + (value != null ? StringDecoder.bytesToFormattedHex(value) : null));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() END getFetchType: " + fetchType + ", fetchType: " + processingType +
                    ", fetchCounter: " + receivedCount + "/" + expectedCount +
                    ", fetchPacketCounter: " + packetCounter + "/" + packetCount +
                    ", buffer(pos/cap): " +
                    (buffer != null ? buffer.position() + "/" + buffer.capacity() : "null"));
            // Formats startTime whenever lastFetchTime is set, so a subclass that sets
            // lastFetchTime must set startTime too.
            if (lastFetchTime != null) {
                Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() END fetchLastTime: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", lastFetchTime.getTime()));
                Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() END startTimestamp: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", startTime.getTime()));
            }
        }

        // Set only after processInit, so start2 never sees initialized before expectedCount is
        // filled in.
        initialized = true;

        // With nothing expected the data phase counts as done, so start2 does not spend its 4 s
        // data wait; e.g. expectedCount 0 gives START with 0 and goes on to wait for the end
        // packet.
        if (expectedCount == 0) {
            dataReceived = true;
        }

        // Wakes start2 if it is in the init wait.
        notifyWaiters();
    }

    public abstract void processData(byte[] value);

    /**
     * Called from start2's finally whenever fetchRequest was obtained, whether the fetch succeeded
     * or not.
     */
    public final void finishFetch() {
        try {
            switch (fetchType) {
                case ACTIVITY: {
                    WatchCommand notification = WatchCommand.NOTIFICATION_GENERIC;
                    break;
                }
                case PULSE:
                case PULSE_MEASURED: {
                    WatchCommand notification = WatchCommand.NOTIFICATION_GENERIC;
                    break;
                }
                case SLEEP: {
                    WatchCommand notification = WatchCommand.NOTIFICATION_GENERIC;
                    break;
                }
                default:
                    break;
            }
            // This turns the fetch notifications off again, after requestFetch turned them on. Any
            // failure is swallowed so that the finally block in start2 can carry on.
            fetchRequest.enableNotifications(WatchCommand.NOTIFICATION_FETCH_DATA, device, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns on notifyAll, on timeout or spuriously; interruption is logged and swallowed.
     * Callers recheck the flags afterwards, so a wake-up missed before the wait costs at most
     * millis.
     */
    public final void waitSync(long millis) {
        synchronized (syncLock) {
            try {
                syncLock.wait(millis);
            } catch (InterruptedException e) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.waitSync() ", e);
            }
        }
    }

    public final void notifyWaiters() {
        synchronized (syncLock) {
            syncLock.notifyAll();
        }
    }

    /**
     * This returns false when the type has no start command, or when buildStartPayload returns
     * something other than two parts with a non-null first part. The fetch notifications are
     * turned on before the command is written.
     */
    public final boolean requestFetch() throws WatchException {
        // Types without a case leave cmd null, and the method then returns false.
        WatchCommand cmd = null;
        byte[][] command = null;
        boolean result = false;

        switch (fetchType) {
            case ACTIVITY:
                cmd = WatchCommand.FETCH_DATA_START_ACTIVITY;
                break;
            case PULSE:
                cmd = WatchCommand.FETCH_DATA_START_PULSE;
                break;
            case PULSE_MEASURED:
                cmd = WatchCommand.FETCH_DATA_START_PULSE_MEASURED;
                break;
            case BLOOD_OXYGEN:
                cmd = WatchCommand.FETCH_DATA_START_BLOOD_OXYGEN;
                break;
            case BLOOD_OXYGEN_MEASURED:
                cmd = WatchCommand.FETCH_DATA_START_BLOOD_OXYGEN_MEASURED;
                break;
            case BLOOD_PRESSURE:
                cmd = WatchCommand.FETCH_DATA_START_BLOOD_PRESSURE;
                break;
            case BLOOD_PRESSURE_MEASURED:
                cmd = WatchCommand.FETCH_DATA_START_BLOOD_PRESSURE_MEASURED;
                break;
            case SLEEP:
                cmd = WatchCommand.FETCH_DATA_START_SLEEP;
                break;
            case WORKOUT:
                cmd = WatchCommand.FETCH_DATA_START_WORKOUT;
                break;
            default:
                break;
        }

        if (cmd != null) {
            command = buildStartPayload(cmd);
        }

        if (command != null && command.length == 2 && command[0] != null) {
            result = fetchRequest.enableNotifications(WatchCommand.NOTIFICATION_FETCH_DATA, device, true);

            // If enabling notifications fails, the command is not written and false is returned.
            if (result) {
                result = fetchRequest.writeCommandDefault(cmd, device, command[0], command[1]);
            }
        }

        return result;
    }

    /**
     * Only sets the flag and wakes start2; start2 then leaves its waits, skips the save, and reset
     * clears the flag.
     */
    public final void onCancel() {
        if (!isActive()) {
            return;
        }

        if (Globals.serviceLocator.getSettings().config.debugLogging) {
            Log.e("TiBoWa", "FetchServiceHelperAbstract.onCancel() " + fetchType);
        }
        cancelled = true;
        notifyWaiters();
    }

    /**
     * Same guards as onInit, so packets for another type, or after cancel or reset, are dropped.
     */
    public final void onData(byte[] value, DataType processingType) {
        if (!isActive()) {
            return;
        }

        if (cancelled) {
            return;
        }

        if (fetchType != processingType && processingType != null) {
            return;
        }

        if (Globals.serviceLocator.getSettings().config.debugLogging) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onData() START előző szink. adatok getFetchType: " + fetchType + ", fetchType: " + processingType +
                    ", fetchPacketCounter: " + packetCounter + "/" + packetCount +
                    ", fetchCounter: " + receivedCount + "/" + expectedCount +
                    ", buffer(pos/cap): " +
                    (buffer != null ? buffer.position() + "/" + buffer.capacity() : "null"));
        }

        // Stamped before processing, so the 5 s grace in start2 counts from the packet's arrival.
        lastDataTime = System.currentTimeMillis();

        // A data packet with no init before it triggers init with a null value, so processInit
        // runs before processData.
        if (!initialized) {
            onInit(null, processingType);
        }

        // Catches a cancel that came in while init ran (onInit returns early when cancelled); the
        // packet is dropped and start2 is woken.
        if (cancelled) {
            notifyWaiters();
            return;
        }

        processData(value);

        if (Globals.serviceLocator.getSettings().config.debugLogging) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onData() END value: " + (value != null ? StringDecoder.bytesToFormattedHex(value) : null));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onData() END  getFetchType: " + fetchType + ", fetchType: " + processingType +
                    ", fetchPacketCounter: " + packetCounter + "/" + packetCount +
                    ", fetchCounter: " + receivedCount + "/" + expectedCount +
                    ", buffer(pos/cap): " + (buffer != null ? buffer.position() + "/" + buffer.capacity() : "null"));
        }
        // Set after processData, so start2 sees dataReceived only once the packet is parsed.
        dataReceived = true;
    }

    /**
     * processDataEnd decides whether the fetch is over; false leaves dataEnded unset and start2
     * keeps waiting while packets arrive.
     */
    public final void onDataEnd(byte[] value, DataType processingType) {
        if (!isActive()) {
            return;
        }

        if (cancelled) {
            return;
        }

        if (fetchType != processingType && processingType != null) {
            return;
        }

        if (Globals.serviceLocator.getSettings().config.debugLogging) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onDataEnd() START getFetchType: " + fetchType + ", fetchType: " + processingType +
                    ", fetchPacketCounter: " + packetCounter + "/" + packetCount +
                    ", fetchCounter: " + receivedCount + "/" + expectedCount +
                    ", buffer(pos/cap): " +
                    (buffer != null ? buffer.position() + "/" + buffer.capacity() : "null"));
        }

        dataEnded = processDataEnd(value);

        if (Globals.serviceLocator.getSettings().config.debugLogging) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onDataEnd() END value: " + (value != null ? StringDecoder.bytesToFormattedHex(value) : null));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onDataEnd() END getFetchType: " + fetchType + ", fetchType: " + processingType +
                    ", onDataEnd: " + dataEnded +
                    ", fetchPacketCounter: " + packetCounter + "/" + packetCount +
                    ", fetchCounter: " + receivedCount + "/" + expectedCount +
                    ", buffer(pos/cap): " +
                    (buffer != null ? buffer.position() + "/" + buffer.capacity() : "null"));
        }

        notifyWaiters();
    }

    public final void start2(Intent intent) {
        // A null adapter is not treated as Bluetooth being off, so the fetch goes ahead.
        final BluetoothAdapter bluetoothAdapter = Globals.serviceLocator.getErrorReporter().getBluetoothManager().getAdapter();
        // Only one fetch runs at a time, and an active helper is marked by a non-null context. A
        // second start2 call, or Bluetooth being off, is answered with END/-1 on the caller's own
        // PendingIntent. A running fetch's state is left untouched.
        if (isActive() || (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())) {
            sendEndToCaller(intent);
            // Bluetooth off with no fetch running: reset clears any leftover fields; while busy,
            // reset is skipped so the running fetch keeps its state.
            if (!isActive()) {
                reset();
            }
            return;
        }

        boolean success = false;

        PowerManager.WakeLock wakeLock = null;

        // Setting context first makes isActive true, so a later start2 call takes the busy path.
        context = Globals.serviceLocator.getAppComponent();
        preferences = Globals.serviceLocator.getErrorReporter().getPreferenceStore();
        callbackIntent = new Intent();

        // Clears flags and counters left by any earlier run before packets can arrive.
        initialized = false;
        dataReceived = false;
        lastDataTime = 0;
        dataEnded = false;
        cancelled = false;
        startTime = null;
        lastFetchTime = null;
        expectedCount = 0;
        receivedCount = 0;
        packetCount = 0;
        packetCounter = 0;

        fetchType = (DataType) intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_TYPE");
        callbackPendingIntent = intent.getParcelableExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT");

        device = Globals.serviceLocator.getSettings().getViewModel();
        boolean newFlow = Globals.serviceLocator.getSettings().config.newFlow;

        // Only the plain BLOOD_OXYGEN and BLOOD_PRESSURE types are checked here; the _MEASURED
        // types go on. These early exits send END/-1, reset, and take no wake lock.
        if (fetchType == DataType.BLOOD_OXYGEN && !device.isBloodOxygenEnabled()) {
            sendStatus(FetchState.END, -1);
            reset();
            return;
        }

        if (fetchType == DataType.BLOOD_PRESSURE && !device.isBloodPressureEnabled()) {
            sendStatus(FetchState.END, -1);
            reset();
            return;
        }

        userGender = preferences.getString("pref_user_gender", "MALE");
        userAge = preferences.getUserHeight();
        pollInterval = preferences.getUserWeight();

        // Nulled so the finally block calls finishFetch only when this run obtained a request
        // object.
        fetchRequest = null;

        try {
            // Thrown exceptions land in the generic catch, which also reports to the error
            // reporter; a WatchException, as from isReady, is logged only with debug logging on.
            if (fetchType == null) {
                throw new IllegalArgumentException("Invalid FetchType");
            }

            if (!isReady()) {
                throw WatchException.other();
            }

            // Released in the finally block if it is still held.
            wakeLock = AppConstants.acquireWakeLock(15000L, context, this.getClass().getSimpleName());

            fetchRequest = StringDecoder.getInstanceWithScan(preferences);
            success = requestFetch();
            // Goes on only if the command was written, no cancel came, and the fetch did not end
            // without data; an end packet alone before any data gives success true with no START,
            // DATA or save.
            if (success && !cancelled && (!dataEnded || dataReceived)) {

                // Three phases, each re-checked after its wait: init (up to 4 s), first data (up
                // to 4 s), then the end packet.
                if (!initialized) {
                    waitSync(4000);
                }

                // No init within the wait leaves success false and skips the rest.
                success = initialized;

                if (success && !cancelled) {
                    sendStatus(FetchState.START, expectedCount);

                    if (!dataReceived) {
                        waitSync(4000);
                    }

                    success = dataReceived;
                    if (success && !cancelled) {
                        // Keep waiting while packets still arrive within 5 seconds of each other.
                        do {
                            if (!dataEnded && !cancelled) {
                                waitSync(4000);
                            }
                        } while (!dataEnded && !cancelled && ((lastDataTime + 5000) >= System.currentTimeMillis()));

                        success = dataEnded;

                        if (success && !cancelled) {
                            sendStatus(FetchState.DATA, expectedCount);
                            // A failed or timed-out save throws IllegalStateException, which the
                            // generic catch turns into success false.
                            saveRecords();
                        }

                    }

                }
            }

        } catch (WatchException e) {
            success = false;
            if (Globals.serviceLocator.getSettings().config.debugLogging) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.fetch start() ", e);
            }
        } catch (Exception e) {
            success = false;
            if (Globals.serviceLocator.getSettings().config.debugLogging) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.fetch start() ", e);
            }
            Globals.serviceLocator.getErrorReporter().logError("FetchServiceHelperAbstract.fetch start() " + intent, e);
        } finally {

            if (Globals.serviceLocator.getSettings().config.debugLogging) {
                Log.i("TiBoWa", "FetchServiceHelperAbstract.start() FINISHED success: " + success + ", onCancel: " + cancelled + ", restart: " + false + ", onInit: " + initialized + ", onData: " + dataReceived + ", onDataEnd: " + dataEnded);
            }

            if (fetchRequest != null) {
                finishFetch();
            }

            // Only a successful fetch stores its last-fetch time; each _MEASURED type shares its
            // base type's key.
            if (success) {
                switch (fetchType) {
                    case ACTIVITY:
                        preferences.putLong("pref_fetch_activity_last_time", System.currentTimeMillis());
                        break;
                    case PULSE:
                    case PULSE_MEASURED:
                        preferences.putLong("pref_fetch_pulse_last_time", System.currentTimeMillis());
                        break;
                    case BLOOD_OXYGEN:
                    case BLOOD_OXYGEN_MEASURED:
                        preferences.putLong("pref_fetch_blood_oxygen_last_time", System.currentTimeMillis());
                        break;
                    case BLOOD_PRESSURE:
                    case BLOOD_PRESSURE_MEASURED:
                        preferences.putLong("pref_fetch_blood_pressure_last_time", System.currentTimeMillis());
                        break;
                    case SLEEP:
                        preferences.putLong("pref_fetch_sleep_last_time", System.currentTimeMillis());
                        break;
                    case WORKOUT:
                        preferences.putLong("pref_fetch_workout_last_time", System.currentTimeMillis());
                        break;
                    default:
                        break;
                }
            }

            // END is sent before reset because reset nulls callbackIntent, after which sendStatus
            // would do nothing.
            sendStatus(FetchState.END, success ? 0 : -1);
            reset();
            // Released last, after the END message and reset.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Uses only the caller's intent and PendingIntent, so a running fetch's callbackIntent and
     * fields are not touched. Any failure, including a missing PendingIntent, is logged.
     */
    private void sendEndToCaller(Intent intent) {
        try {
            Intent replyIntent = new Intent();
            replyIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", FetchState.END);
            replyIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", (DataType) intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_TYPE"));
            replyIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", -1);
            PendingIntent replyPendingIntent = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT");
            replyPendingIntent.send(Globals.serviceLocator.getAppComponent(), 0, replyIntent);
        } catch (Exception e) {
            Log.e("TiBoWa", "FetchServiceHelperAbstract.sendStatus() ", e);
        }
    }

    /**
     * Does nothing while the cancel flag is set; reset clears it at the end of each run.
     */
    public final void restart(Intent intent) {
        if (!cancelled) {
            start2(intent);
        }
    }

    /**
     * Must return two parts, the first non-null; they are passed to writeCommandDefault in order.
     * Any other shape makes requestFetch return false.
     */
    public abstract byte[][] buildStartPayload(WatchCommand command);

    /**
     * Hook checked before the wake lock is taken; returning false ends the fetch with END/-1.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Each type sorts its list and then saves it on the database executor. The wait is capped at 9
     * s; a failed or timed-out write is logged and thrown, so start2 ends the fetch with END/-1
     * and stores no last-fetch time.
     */
    public final void saveRecords() {
        // Fallback id for the log message when the first record has no parent entity.
        String empty = "";
        switch (fetchType) {
            case ACTIVITY:
                if (activityRecords != null && !activityRecords.isEmpty()) {
                    // The count in SAVE_START and SAVE is the list size; an empty or null list
                    // skips both and the fetch still counts as successful.
                    Collections.sort(activityRecords, new SortComparator(0));
                    sendStatusWithSaveTime(FetchState.SAVE_START, activityRecords.size());

                    AppDatabase db = Globals.serviceLocator.getErrorReporter().getDatabase();
                    // The task gets this helper and the index of the list to write, matching the
                    // comparator index above; get blocks start2 until it completes.
                    Future<?> future = ((ExecutorService) AppDatabase.appExecutors.if__2)
                            .submit(new WatchSaveTask(this, db, 0));
                    // Waits at most 9 seconds for the database write.
                    try {
                        future.get(9L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        Globals.serviceLocator.getErrorReporter().logError("FetchServiceHelperBase.save: " + fetchType, e);
                        throw new IllegalStateException(e);
                    }

                    sendStatus(FetchState.SAVE, activityRecords.size());
                }
                break;
            case PULSE:
            case PULSE_MEASURED:
                if (pulseRecords != null && !pulseRecords.isEmpty()) {
                    Collections.sort(pulseRecords, new SortComparator(1));
                    sendStatusWithSaveTime(FetchState.SAVE_START, pulseRecords.size());

                    AppDatabase db = Globals.serviceLocator.getErrorReporter().getDatabase();
                    Future<?> future = ((ExecutorService) AppDatabase.appExecutors.if__2)
                            .submit(new WatchSaveTask(this, db, 1));
                    try {
                        future.get(9L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        Globals.serviceLocator.getErrorReporter().logError("FetchServiceHelperBase.save: " + fetchType, e);
                        throw new IllegalStateException(e);
                    }

                    sendStatus(FetchState.SAVE, pulseRecords.size());
                }
                break;
            case BLOOD_OXYGEN:
            case BLOOD_OXYGEN_MEASURED:
                if (bloodOxygenRecords != null && !bloodOxygenRecords.isEmpty()) {
                    Collections.sort(bloodOxygenRecords, new SortComparator(2));
                    sendStatusWithSaveTime(FetchState.SAVE_START, bloodOxygenRecords.size());

                    AppDatabase db = Globals.serviceLocator.getErrorReporter().getDatabase();
                    Future<?> future = ((ExecutorService) AppDatabase.appExecutors.if__2)
                            .submit(new WatchSaveTask(this, db, 2));
                    try {
                        future.get(9L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        Globals.serviceLocator.getErrorReporter().logError("FetchServiceHelperBase.save: " + fetchType, e);
                        throw new IllegalStateException(e);
                    }

                    sendStatus(FetchState.SAVE, bloodOxygenRecords.size());
                }
                break;
            case BLOOD_PRESSURE:
            case BLOOD_PRESSURE_MEASURED:
                if (bloodPressureRecords != null && !bloodPressureRecords.isEmpty()) {
                    Collections.sort(bloodPressureRecords, new SortComparator(3));
                    sendStatusWithSaveTime(FetchState.SAVE_START, bloodPressureRecords.size());

                    AppDatabase db = Globals.serviceLocator.getErrorReporter().getDatabase();
                    Future<?> future = ((ExecutorService) AppDatabase.appExecutors.if__2)
                            .submit(new WatchSaveTask(this, db, 3));
                    try {
                        future.get(9L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        Globals.serviceLocator.getErrorReporter().logError("FetchServiceHelperBase.save: " + fetchType, e);
                        throw new IllegalStateException(e);
                    }

                    sendStatus(FetchState.SAVE, bloodPressureRecords.size());
                }
                break;
            case SLEEP:
                // Sleep is saved only with more than 3 records; with exactly 3, no SAVE messages
                // are sent and nothing is written, yet start2 still reports END/0 and stores the
                // last sleep fetch time.
                if (sleepRecords != null && sleepRecords.size() > 3) {
                    sendStatusWithSaveTime(FetchState.SAVE_START, sleepRecords.size());
                    Collections.sort(sleepRecords, new SortComparator(4));

                    AppDatabase db = Globals.serviceLocator.getErrorReporter().getDatabase();
                    Future<?> future = ((ExecutorService) AppDatabase.appExecutors.if__2)
                            .submit(new WatchSaveTask(this, db, 4));
                    try {
                        future.get(9L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        // Logs the first record's sleep entity, when set, to identify the failed
                        // batch.
                        String id = !sleepRecords.isEmpty()
                                && ((SleepValueEntity) sleepRecords.get(0)).sleep != null
                                ? ((SleepValueEntity) sleepRecords.get(0)).sleep.toString() : empty;
                        Globals.serviceLocator.getErrorReporter().logError("FetchServiceHelperBase.save: " + fetchType + ", " + id, e);
                        throw new IllegalStateException(e);
                    }

                    sendStatus(FetchState.SAVE, sleepRecords.size());
                    // Leaves the SLEEP case here, so the loop below runs only when the save was
                    // skipped.
                    break;
                }
                SleepEntity previous = null;
                for (SleepValueEntity item : (ArrayList<SleepValueEntity>) sleepRecords) {
                    SleepEntity sleep = item.sleep;
                    if (previous != sleep) {
                        previous = sleep;
                    }
                }
                break;
            case WORKOUT:
                if (workoutRecords != null && !workoutRecords.isEmpty()) {
                    sendStatusWithSaveTime(FetchState.SAVE_START, workoutRecords.size());
                    Collections.sort(workoutRecords, new SortComparator(5));

                    AppDatabase db = Globals.serviceLocator.getErrorReporter().getDatabase();
                    Future<?> future = ((ExecutorService) AppDatabase.appExecutors.if__2)
                            .submit(new WatchSaveTask(this, db, 5));
                    try {
                        future.get(9L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        // Logs the first record's workout entity, when set, to identify the failed
                        // batch.
                        String id = !workoutRecords.isEmpty()
                                && ((WorkoutValueEntity) workoutRecords.get(0)).workout != null
                                ? ((WorkoutValueEntity) workoutRecords.get(0)).workout.toString() : empty;
                        Globals.serviceLocator.getErrorReporter().logError("FetchServiceHelperBase.save: " + fetchType + ", " + id, e);
                        throw new IllegalStateException(e);
                    }

                    sendStatus(FetchState.SAVE, workoutRecords.size());
                }

                break;
            default:
                break;
        }
    }
}

/*
 * Keeps one Bluetooth LE GATT link to a watch in static fields and drives it with blocking calls.
 * connectToDevice and its wrappers open the link through connectGatt and then may run
 * authenticate, while writeCommandTimed, enableNotifications and readCharacteristic look up the
 * service and characteristic with retries, start a GATT operation and wait for its result. The
 * nested callback class stores each GATT event as a status field (-1 while pending) and wakes
 * waiting threads through a shared lock, so a method that starts an operation first resets that
 * field to -1 and then polls it. A link must exist before commands are sent, and startDisconnect,
 * close and closeIfAdapterDisabled tear the shared state down again. Watch touch events are also
 * turned into app broadcasts by matching the recent touch sequence against stored patterns, and
 * the class holds byte, hex and calendar conversion helpers.
 */
package app.watch;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.Log;

import app.AppHolder;
import gatt.GattApi24;
import hu.selronia.tibowa.WatchException;
import hu.selronia.tibowa.db.PreferenceDatabase;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import phy.GattApi26;
import tasks.TouchRunnable;

import java.util.Objects;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * All connection state is static, so instances carry nothing of their own. An instance is what the
 * connect methods return and what write, notify and read calls run on, and its synchronized
 * methods lock that one object. Creating a new one while another exists first drops the current
 * link.
 */
public final class StringDecoder implements AutoCloseable {

    public static long actionTime;

    public static volatile PendingIntent musicPendingIntent;
    public static volatile PendingIntent searchPendingIntent;
    public static volatile PendingIntent stopPendingIntent;
    /** Where the next battery read answers (BatterySyncTask sends it once and clears it); the
     *  result broadcast goes out when none is set. */
    public static volatile PendingIntent pendingIntent;

    /**
     * Handler on which a pending touch action is posted. sendTouchEvent sets it to the main
     * handler and clears it, together with touchRunnable, when the next touch cancels the pending
     * action.
     */
    public static Handler handler;

    /**
     * Dispatch of the actions matched by the last touch. It runs at once or after the detection
     * window.
     */
    public static TouchRunnable touchRunnable;

    public static volatile BluetoothManager bluetoothManager;
    public static volatile BluetoothAdapter bluetoothAdapter;
    /**
     * Callback of the current connection attempt. connectToDevice creates a new one for each
     * attempt and drops it when the attempt fails.
     */
    public static volatile MiBandBluetoothGattCallback gattCallback;
    public static volatile BluetoothDevice bluetoothDevice;
    /**
     * Current link, or null when none is open. Most operations check it before use, and the
     * teardown methods null it after closing it.
     */
    public static volatile BluetoothGatt bluetoothGatt;
    /**
     * A GATT object kept open from a failed auto-connect attempt in connectGatt. The next attempt,
     * closeIfAdapterDisabled or close closes it.
     */
    public static volatile BluetoothGatt previousGatt;

    /**
     * Timestamp of the previous counted touch. sendTouchEvent compares the gap to it against the
     * detection window.
     */
    public static long lastTouchTimestamp;
    public static long readTime;
    public static long writeTime;
    /**
     * Value returned by getRetryCount.
     */
    public static int counter;
    public static long notifyTime;

    public static final byte[] encodedShortText = {87, 96, 81, 62};
    public static final byte[] encodedText = {119, 107, 110, 117, 115, 126, 111, 56, 112, 124, 111, 111, 110, 121, 119};
    public static final byte[] encodedBase = {109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110,
            115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115,
            120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 86};
    public static final byte[] encodedBaseWithSuffix = {109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110,
            115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115,
            120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 77, 86};
    public static final byte[] encodedBaseWithLongSuffix = {109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110,
            115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115,
            120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 77, 89, 83, 88};
    public static final byte[] encodedSuffix = {56, 118, 107, 109, 117, -125, 122, 107, 126, 109, 114};
    public static final byte[] encodedSuffixVariant = {56, 118, 127, 109, 117, -125, 122, 107, 126, 109, 114};
    public static final byte[] encodedTextAlt = {121, 124, 113, 56, 109, 124, 111, 111, 122, 118, 107, -125, 125, 56, 114, 107,
            109, 117};
    public static final byte[] encodedTextExtra = {107, 122, 122, 125, 56, -124, 114, 107, 125, 115, 117, 58, 58, 65, 56, 114, 107,
            109, 117};
    public static final byte[] encodedTextOther = {109, 121, 119, 56, 118, 111, 121, 56, 122, 118, 107, -125, 109, 107, 124, 110};

    /**
     * Touch values (Long) of the sequence in progress. It grows by one per counted touch and is
     * cleared when the gap to the previous touch reaches the detection window.
     */
    public static final ArrayList touchHistory = new ArrayList<>();

    /**
     * One Intent reused for every touch broadcast. The static block limits it to this app's
     * package, and each event overwrites the value extra before sending.
     */
    public static final Intent touchIntent = new Intent("hu.selronia.tibowa.action.MI_BAND_TOUCH_EVENT");

    /**
     * Shared instance returned by the connect methods. The teardown methods set it to null, and
     * connectToDevice creates a new one when it is null.
     */
    public static volatile StringDecoder instance;

    /**
     * Set by onServicesDiscovered when discovery succeeds, and cleared on disconnect and teardown.
     * setPreferredPhy only requests the MTU while it is true.
     */
    public static volatile boolean ready;

    /**
     * Earliest wall-clock time in ms for the next command. enableNotifications sets it 20 ms
     * ahead, and waitForCommandSlot sleeps until it.
     */
    public static volatile long nextCommandTime;

    /**
     * Result of the last finishSetup run. While it is false, writeCommandTimed repeats the setup
     * before writing.
     */
    public static volatile boolean authenticated;

    /**
     * Gates pattern matching in sendTouchEvent. The raw touch broadcast goes out either way.
     */
    public static volatile boolean touchEnabled;
    /** Set before a connect on devices below API 26, which take the older connection path. */
    public static volatile boolean legacyMode;

    public static final long connectTimeout;

    static {
        // Restricts touch broadcasts to this app's own package, so other apps' receivers do not
        // get them.
        touchIntent.setPackage(AppHolder.getContext().getPackageName());
        // At this point instance is still null, so the constructor skips the disconnect branch and
        // only loads the Bluetooth manager and adapter.
        instance = new StringDecoder();
        ready = false;
        nextCommandTime = 0L;
        authenticated = false;
        touchEnabled = true;
        connectTimeout = 2000L;
    }

    public StringDecoder() {
        // Any existing link is closed and all shared state is cleared first. startDisconnect also
        // sets instance to null, and the caller then stores the new object.
        if (instance != null) {
            try {
                startDisconnect();
            } catch (Exception e) {
                Log.e("WatchApp", "new MiBandSupport()", e);
            }
        }

        // The manager and adapter are static, so every construction refreshes them for the whole
        // class.
        bluetoothManager = ((AppComponent) AppHolder.getAppComponent()).getBluetoothManager();
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    // Shifts every byte back by the given offset and reads the result as UTF-8.
    public static final String decodeString(int shift, byte[] encoded) {
        try {
            byte[] decoded = new byte[encoded.length];
            for (int index = 0; index < encoded.length; index++) {
                // The byte cast keeps the low 8 bits, so the subtraction wraps around; for example
                // -128 minus 1 gives 127.
                decoded[index] = (byte) (encoded[index] - shift);
                byte value = encoded[index];
            }
            return new String(decoded, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception, for example from a null array, yields null instead of being thrown.
            return null;
        }
    }

    /**
     * Reads three bytes as an unsigned big-endian 24-bit value. Masking with 0xff stops negative
     * bytes from sign-extending. For example 0x01, 0x02, 0xFF gives 0x0102FF = 66303.
     */
    public static int pack3ToInt(byte b0, byte b1, byte b2) {
        return (b0 & 0xff) << 16 |
                (b1 & 0xff) << 8 |
                (b2 & 0xff);
    }

    /**
     * Reads the first two arguments as an unsigned big-endian value from 0 to 65535; for example
     * 0x01, 0x00 gives 256. Any further bytes are ignored, and fewer than two throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int bytesToShort(byte... values) {
        return (values[0] & 0xff) << 8 |
                (values[1] & 0xff);
    }

    /**
     * Little-endian: b0 is the least significant byte. When b3 has its top bit set the result is
     * negative, because b3 lands in the int's sign bit.
     */
    public static int bytesToIntLE(byte b0, byte b1, byte b2, byte b3) {
        return (b0 & 0xff) |
                (b1 & 0xff) << 8 |
                (b2 & 0xff) << 16 |
                (b3 & 0xff) << 24;
    }

    /**
     * Broadcasts the raw touch value, then, if touch is enabled, matches the recent touch sequence
     * against comma-separated patterns and schedules the matched actions. Some patterns are fixed
     * numbers: 64 applies only while a search-phone pattern is set, 1024 and 512 only while a
     * music pattern is set. 2048 and 4096 replace the stored volume patterns when extended touch
     * is on and a music pattern is set.
     */
    public static void sendTouchEvent(PreferenceStore prefs, SettingsViewModel settings, long timestamp, long actualValue) {
        Intent touchIntent = StringDecoder.touchIntent;
        touchIntent.putExtra("hu.selronia.tibowa.extra.MI_BAND_TOUCH_EVENT_VALUE", actualValue);
        AppHolder.getContext().sendBroadcast(touchIntent);

        if (StringDecoder.touchEnabled) {
            ArrayMap<String, String> touchSettings = prefs.getTouchPatterns();
            String stopMusicPattern;
            String stopAlarmPattern = touchSettings.get("pref_touch_search_phone_pattern");
            String stopTimerPattern = String.valueOf(64L);
            String nextTrackPattern = touchSettings.get("pref_touch_music_pattern");
            String previousTrackPattern = String.valueOf(1024L);
            stopMusicPattern = String.valueOf(512L);
            String toggleFlashlightPattern;
            if (settings.isExtendedTouch() && (nextTrackPattern != null)) {
                toggleFlashlightPattern = String.valueOf(2048L);
            } else {
                toggleFlashlightPattern = touchSettings.get("pref_touch_music_volume_up_pattern");
            }
            String toggleFlashlightPattern1;
            if (settings.isExtendedTouch() && (nextTrackPattern != null)) {
                toggleFlashlightPattern1 = String.valueOf(4096L);
            } else {
                toggleFlashlightPattern1 = touchSettings.get("pref_touch_music_volume_down_pattern");
            }
            String muteSystemPattern = touchSettings.get("pref_touch_mute_toggle_pattern");
            String toggleFlashlightPattern2 = touchSettings.get("pref_touch_flashlight_pattern");
            // Matching and recording happen only when one of the volume, mute or flashlight
            // patterns is present. Otherwise the touch is not stored and lastTouchTimestamp stays
            // unchanged. With extended touch and a music pattern, the fixed volume values make
            // this condition true.
            if (((toggleFlashlightPattern != null) || (toggleFlashlightPattern1 != null)) || (muteSystemPattern != null) || (toggleFlashlightPattern2 != null)) {
                String[] stopAlarmPatterns;
                if (stopAlarmPattern != null) {
                    stopAlarmPatterns = stopAlarmPattern.split(",");
                } else {
                    stopAlarmPatterns = new String[0];
                }
                String[] stopTimerPatterns;
                // The fixed stop pattern takes part only when a search-phone pattern exists;
                // otherwise it is an empty list that never matches.
                if (stopAlarmPattern != null) {
                    if (stopTimerPattern != null) {
                        stopTimerPatterns = stopTimerPattern.split(",");
                    } else {
                        stopTimerPatterns = new String[0];
                    }
                } else {
                    stopTimerPatterns = new String[0];
                }
                String[] nextTrackPatterns;
                if (nextTrackPattern != null) {
                    nextTrackPatterns = nextTrackPattern.split(",");
                } else {
                    nextTrackPatterns = new String[0];
                }
                String[] previousTrackPatterns;
                // The fixed previous and next patterns take part only when a music pattern exists.
                if (nextTrackPattern != null) {
                    if (previousTrackPattern != null) {
                        previousTrackPatterns = previousTrackPattern.split(",");
                    } else {
                        previousTrackPatterns = new String[0];
                    }
                } else {
                    previousTrackPatterns = new String[0];
                }
                String[] stopMusicPatterns;
                if (nextTrackPattern != null) {
                    if (stopMusicPattern != null) {
                        stopMusicPatterns = stopMusicPattern.split(",");
                    } else {
                        stopMusicPatterns = new String[0];
                    }
                } else {
                    stopMusicPatterns = new String[0];
                }
                String[] toggleFlashlightPatterns;
                if (toggleFlashlightPattern != null) {
                    toggleFlashlightPatterns = toggleFlashlightPattern.split(",");
                } else {
                    toggleFlashlightPatterns = new String[0];
                }
                String[] toggleFlashlightPatterns1;
                if (toggleFlashlightPattern1 != null) {
                    toggleFlashlightPatterns1 = toggleFlashlightPattern1.split(",");
                } else {
                    toggleFlashlightPatterns1 = new String[0];
                }
                String[] muteSystemPatterns;
                if (muteSystemPattern != null) {
                    muteSystemPatterns = muteSystemPattern.split(",");
                } else {
                    muteSystemPatterns = new String[0];
                }
                String[] toggleFlashlightPatterns2;
                if (toggleFlashlightPattern2 != null) {
                    toggleFlashlightPatterns2 = toggleFlashlightPattern2.split(",");
                } else {
                    toggleFlashlightPatterns2 = new String[0];
                }
                // A new touch cancels the action still pending from the shorter sequence, so a
                // longer pattern can replace it. For example, with patterns "1" and "1,1", the
                // first touch schedules the first action, and a second touch within the window
                // cancels it and matches the second.
                if (handler != null) {
                    handler.removeCallbacks(touchRunnable);
                    handler = null;
                    touchRunnable = null;
                }

                // Touches further apart than the detection window start a new sequence.
                final long touchDetectionWindow = prefs.getLong("pref_touch_detection_time", 1200L);
                // With the default 1200 ms window, a previous touch at 1000 and a new one at 2300
                // are 1300 ms apart, so the history is cleared and the new touch starts a fresh
                // sequence.
                if (timestamp - lastTouchTimestamp >= touchDetectionWindow) {
                    touchHistory.clear();
                }

                touchHistory.add(Long.valueOf(actualValue));

                long stopTimerIndex;

                // Collects every action whose pattern equals the whole current history. Two
                // identical patterns both match and both actions are sent.
                final ArrayList touchActions = new ArrayList<>();
                if (StringDecoder.matchesRecentTouches(stopAlarmPatterns, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE");
                    stopTimerIndex = 0L;
                } else if (stopAlarmPatterns.length > 0L) {
                    stopTimerIndex = stopAlarmPatterns.length;
                } else {
                    stopTimerIndex = 0L;
                }
                if (StringDecoder.matchesRecentTouches(stopTimerPatterns, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE_STOP");
                } else if (stopTimerPatterns.length > stopTimerIndex) {
                    stopTimerIndex = stopTimerPatterns.length;
                }
                if (StringDecoder.matchesRecentTouches(nextTrackPatterns, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_PLAY_PAUSE");
                } else if (nextTrackPatterns.length > stopTimerIndex) {
                    stopTimerIndex = nextTrackPatterns.length;
                }
                if (StringDecoder.matchesRecentTouches(previousTrackPatterns, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_PREVIOUS");
                } else if (previousTrackPatterns.length > stopTimerIndex) {
                    stopTimerIndex = previousTrackPatterns.length;
                }
                if (StringDecoder.matchesRecentTouches(stopMusicPatterns, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_NEXT");
                } else if (stopMusicPatterns.length > stopTimerIndex) {
                    stopTimerIndex = stopMusicPatterns.length;
                }
                if (StringDecoder.matchesRecentTouches(toggleFlashlightPatterns, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_UP");
                } else if (toggleFlashlightPatterns.length > stopTimerIndex) {
                    stopTimerIndex = toggleFlashlightPatterns.length;
                }
                if (StringDecoder.matchesRecentTouches(toggleFlashlightPatterns1, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_DOWN");
                } else if (toggleFlashlightPatterns1.length > stopTimerIndex) {
                    stopTimerIndex = toggleFlashlightPatterns1.length;
                }
                if (StringDecoder.matchesRecentTouches(muteSystemPatterns, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUTE_TOGGLE");
                } else if (muteSystemPatterns.length > stopTimerIndex) {
                }
                if (StringDecoder.matchesRecentTouches(toggleFlashlightPatterns2, touchHistory)) {
                    touchActions.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_FLASHLIGHT");
                }
                // A window of 0 dispatches the matched actions at once. Otherwise they are posted
                // on the main handler after the window, which leaves room for a further touch to
                // cancel them.
                if (!touchActions.isEmpty()) {
                    boolean sendImmediately = touchDetectionWindow == 0L;
                    touchRunnable = new TouchRunnable(touchActions, 2);
                    if (sendImmediately) {
                        touchRunnable.run();
                    } else {
                        handler = ((AppComponent) AppHolder.getAppComponent()).mainHandler;
                        handler.postDelayed(touchRunnable, touchDetectionWindow);
                    }
                }

                // Updated only after the touch was counted, so skipped touches do not stretch the
                // window.
                lastTouchTimestamp = timestamp;
            }
        }
    }

    // Waits until the earliest time at which the next command may be sent.
    public static void waitForCommandSlot() {
        // Sleeps nothing when the slot time has already passed.
        final long delay = nextCommandTime - System.currentTimeMillis();
        // A delay between 80 and 20000 ms is slept in 5 ms steps, at most delay/5 of them, ending
        // early once the elapsed time reaches the delay. For example, 100 ms allows 20 steps. Any
        // other positive delay is a single sleep. An interrupt ends the wait early and is not
        // passed on.
        if ((delay > 80L) && (delay < 20000L)) {
            final long startTime = System.currentTimeMillis();
            try {
                final long steps = delay / 5L;
                for (int step = 0; (step < steps) && ((System.currentTimeMillis() - startTime) < delay); step++) {
                    Thread.sleep(5L);
                }
            } catch (InterruptedException ignore) {
            }
        } else {
            try {
                if (delay > 0L) {
                    Thread.sleep(delay);
                }
            } catch (InterruptedException ignore) {
            }
        }
    }

    /**
     * Polling tick for connectGatt: sleeps about 1 ms, then fails when the callback is gone or
     * reports state 0 (STATE_DISCONNECTED). The caller sees either case, and an interrupted sleep,
     * as a WatchException.
     */
    public static void sleepAndCheckConnection(MiBandBluetoothGattCallback callback) throws WatchException {
        try {
            if (Thread.currentThread().isAlive()) {
                Thread.sleep(1L);
            }
            if ((callback == null) || (callback.connectionState == 0)) {
                throw WatchException.stateDisconnected();
            }
        } catch (Exception e) {
            throw WatchException.interrupted();
        }
    }

    /**
     * Waits under callbackLock for onCharacteristicWrite to set writeState to 0 (GATT_SUCCESS).
     * Each 300 ms wait ends early when any event signals the lock. A status other than 0 or 3
     * keeps the loop running until the timeout; for example 3000 ms allows about ten waits. The
     * result is whether writeState is 0 at the end.
     */
    public static boolean writePostWaitForCallback(WatchCommand command, BluetoothGattCharacteristic characteristic, int timeout) {
        synchronized (MiBandBluetoothGattCallback.callbackLock) {
            try {
                long endTime = System.currentTimeMillis() + timeout;
                while ((gattCallback != null) && (gattCallback.writeState != 0) && (System.currentTimeMillis() < endTime)) {
                    MiBandBluetoothGattCallback.callbackLock.wait(300L);
                    // State 3 asks for the write to be repeated.
                    if (gattCallback.writeState == 3) {
                        // Status fields go back to pending before the repeat, so only events from
                        // the repeated write end the wait.
                        gattCallback.writeState = -1;
                        gattCallback.notifyState = -1;
                        gattCallback.changedValue = null;
                        bluetoothGatt.writeCharacteristic(characteristic);
                        Objects.toString(command);
                    }
                }
            } catch (InterruptedException e) {
                Log.e("WatchApp", "MiBandSupport.writePostWaitForCallback() function: " + command, e);
            }
        }
        return gattCallback.writeState == 0;
    }

    /**
     * Without check bytes there is nothing to confirm and the result is true at once. Otherwise it
     * waits in 300 ms steps until a notification has arrived (notifyState 0) and the metrics
     * calculator accepts checkBytes as a valid payload, or until the timeout. Success needs both
     * conditions to hold at the end.
     */
    public static boolean writePostWaitForCallbackCheckBytes(WatchCommand command, SettingsViewModel deviceInfoViewModel, byte[] checkBytes, int timeout) {
        if (checkBytes != null) {
            synchronized (MiBandBluetoothGattCallback.callbackLock) {
                try {
                    long endTime = System.currentTimeMillis() + timeout;
                    while ((gattCallback != null) && ((gattCallback.notifyState != 0) || !deviceInfoViewModel.getMetricsCalculator().isValidPayload(checkBytes))
                            && (System.currentTimeMillis() < endTime)) {
                        MiBandBluetoothGattCallback.callbackLock.wait(300L);
                    }
                } catch (InterruptedException e) {
                    Log.e("WatchApp", "MiBandSupport.writePostWaitForCallbackCheckBytes() checkBytes function: " + command, e);
                }
            }
            final boolean notified = (gattCallback != null) && (gattCallback.notifyState == 0);
            final boolean received = deviceInfoViewModel.getMetricsCalculator().isValidPayload(checkBytes);
            return notified && received;
        }
        return true;
    }

    /**
     * Reuses the current link when the manager still reports it connected; otherwise it opens a
     * new one in up to two attempts. When bootWatchAndAuthenticate is set, it then authenticates
     * unless the third stored flag is set. Runs under the class lock, so concurrent connects are
     * serialized.
     */
    public static synchronized StringDecoder connectToDevice(final String macAddress, boolean powerUpWatch, final boolean bootWatchAndAuthenticate, final SettingsViewModel deviceInfoViewModel, PreferenceStore preferenceStore) throws WatchException {
        // When both flags are set and a store is given, powerUpWatch becomes true only if keySuper
        // is false and keyFinally is true, its default. authenticate stores its result under
        // keySuper, so after a success this path connects with powerUpWatch false, which
        // connectGatt also uses as its autoConnect flag.
        if (powerUpWatch && bootWatchAndAuthenticate && (preferenceStore != null)) {
            powerUpWatch = !preferenceStore.getBoolean(PreferenceStore.keySuper, false) && preferenceStore.getBoolean(PreferenceStore.keyFinally, true);
        }

        if (macAddress == null) {
            throw WatchException.macAddressNull();
        }
        if (instance == null) {
            instance = new StringDecoder();
        }

        // A new link is needed when any shared piece is missing or the manager reports the device
        // as disconnected.
        if ((bluetoothGatt == null) || (bluetoothDevice == null) || (gattCallback == null) || (bluetoothManager.getConnectionState(bluetoothDevice, BluetoothProfile.GATT) == BluetoothProfile.STATE_DISCONNECTED)) {

            // With the adapter off, without power-up, or with a stale GATT left over, stale state
            // is dropped and the old GATT closed before a new connect.
            if (((bluetoothAdapter != null) && (!bluetoothAdapter.isEnabled())) || (!powerUpWatch) || (bluetoothGatt != null)) {
                ready = false;
                authenticated = false;
                bluetoothDevice = null;
                gattCallback = null;
                if (bluetoothGatt != null) {
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
            }

            // Checked after the cleanup, so a disabled adapter leaves the state cleared and then
            // fails.
            if ((bluetoothAdapter == null) || (!bluetoothAdapter.isEnabled())) {
                throw WatchException.bluetoothDisabled();
            }

            if (bootWatchAndAuthenticate && powerUpWatch) {
                // keySuper is cleared before connecting; authenticate sets it again with its
                // outcome.
                preferenceStore.putBoolean(PreferenceStore.keySuper, false);
            }

            // The counter starts at 1 and the loop stops at 3, so connectGatt runs at most twice,
            // and only the first attempt gets the longer wait.
            int retryConnectCount = 1;
            while ((retryConnectCount < 3) && (bluetoothGatt == null)) {
                try {
                    // A new callback is made for each attempt, so state left by a failed attempt
                    // cannot satisfy the next attempt's polls.
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(macAddress);

                    gattCallback = new MiBandBluetoothGattCallback();
                    // Discovery is cancelled before connecting, and the loop below polls its end
                    // up to 600 times at 4 ms, about 2.4 s.
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }

                    // Wait for the discovery to stop.
                    int tBT = 0;
                    while (bluetoothAdapter.isDiscovering() && (tBT < 600)) {
                        try {
                            Thread.sleep(4L);
                            tBT++;
                        } catch (InterruptedException ie) {
                            Log.e("WatchApp", "MiBandSupport.getInstance() ", ie);
                            break;
                        }
                    }

                    bluetoothGatt = connectGatt(powerUpWatch, deviceInfoViewModel, retryConnectCount, gattCallback);
                    // A failed attempt leaves no device or callback behind, and the loop tries
                    // again.
                    if (bluetoothGatt == null) {
                        bluetoothDevice = null;
                        gattCallback = null;
                        retryConnectCount++;
                        continue;
                    }

                    // After a successful connect, the 2M PHY is requested where supported, then
                    // balanced connection priority.
                    setPreferredPhy(deviceInfoViewModel);
                    setConnectionPriorityBalanced();
                    break;
                } catch (WatchException stateDisconnected) {
                    // The counter is at least 1 here, so a WatchException from connecting ends the
                    // loop and reaches the caller.
                    if (retryConnectCount >= 1) {
                        throw stateDisconnected;
                    }
                }
            }
            // Both attempts returned no GATT object.
            if (bluetoothGatt == null) {
                throw WatchException.notValidWatch();
            }
        }

        if ((bluetoothGatt != null) && (bluetoothAdapter.isEnabled()) && bootWatchAndAuthenticate) {
            if (preferenceStore == null) {
                preferenceStore = ((AppComponent) AppHolder.getAppComponent()).getPreferenceStore();
            }

            // Index 0 of the stored flags is passed as the cooperation flag, and a set index 2
            // skips authentication.
            final boolean[] statesCombined = preferenceStore.getFlags();
            final boolean isCooperationEnabled = statesCombined[0];
            if (!statesCombined[2]) {
                authenticate(preferenceStore, deviceInfoViewModel, isCooperationEnabled);
            }
        }
        return instance;
    }

    /**
     * Low byte first; bits above 16 are dropped. For example 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] shortToBytesLE(final int value) {
        return new byte[]{(byte) (value & 0xff), (byte) (value >> 8 & 0xff)};
    }

    public static synchronized StringDecoder getInstanceWithScan(final PreferenceStore preferenceStore) throws WatchException {
        // From Android 12 (API S), scanning needs the BLUETOOTH_SCAN runtime permission, so the
        // connect is refused without it.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                && (ContextCompat.checkSelfPermission(AppHolder.getContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
            throw WatchException.permissionDenied();
        }

        // Connects to the stored device address with both powerUpWatch and
        // bootWatchAndAuthenticate set, so the full path, including authentication, may run.
        return connectToDevice(AppHolder.getDeviceHolder().device.address, true, true, AppHolder.getDeviceHolder().getDeviceInfoViewModel(), preferenceStore);
    }

    public static synchronized StringDecoder getInstance() throws WatchException {
        // With both flags false, a reconnect closes any stale GATT first, connects without
        // auto-connect and skips authentication.
        return connectToDevice(AppHolder.getDeviceHolder().device.address, false, false, AppHolder.getDeviceHolder().getDeviceInfoViewModel(), null);
    }

    /**
     * Grants access in one of three ways. Without the public flag, access is granted and
     * keyFinally is stored true. With cooperation enabled, it is granted without sending anything.
     * Otherwise the setup is run and the stored key is sent, and access depends on the watch's
     * answer. In every case that has a link, the outcome is stored under keySuper. Returns false
     * without storing anything when no link exists.
     */
    public static boolean authenticate(final PreferenceStore preferenceStore, final SettingsViewModel deviceInfoViewModel, final boolean isCooperationEnabled) {
        boolean isGranted = false;
        if ((instance != null) && (bluetoothGatt != null) && (gattCallback != null)) {
            final boolean isPublicFlagEnabled = AppHolder.getDeviceHolder().getDeviceInfoViewModel().isPublicFlagSet();
            if (isPublicFlagEnabled) {
                if (!isCooperationEnabled) {
                    try {
                        boolean isSent = instance.sendAuthentication(deviceInfoViewModel);
                        if (isSent) {
                            // Marks the answer as pending, so the wait below ends only on a new
                            // answer.
                            gattCallback.authState = -1;

                            String authPassword = getAuthKey(preferenceStore);
                            // The key must be exactly four characters. getAuthKey returns an empty
                            // string when none is stored, which fails this check.
                            if ((authPassword == null) || (authPassword.isEmpty()) || (authPassword.length() != 4)) {
                                isSent = false;
                            }

                            if (isSent) {
                                final MetricsCalculator metricsPacketFactory = deviceInfoViewModel.getMetricsCalculator();
                                final WatchCommand command = WatchCommand.AUTH_SEND_KEY;
                                // The calculator builds two arrays for the key: the value to
                                // write, and the check bytes that the reply must match.
                                final byte[][] byteTextFromPassword = metricsPacketFactory.getServiceParams(command, authPassword);
                                if (byteTextFromPassword != null) {
                                    isSent = instance.writeCommandDefault(command, deviceInfoViewModel, byteTextFromPassword[0], byteTextFromPassword[1]);
                                    // A failed write is retried once with 1000 ms timeouts, but
                                    // only while the link is still up.
                                    if ((!isSent) && (StringDecoder.isConnected())) {
                                        isSent = instance.writeCommandTimed(command, deviceInfoViewModel, byteTextFromPassword[0], byteTextFromPassword[1], 1000, 1000);
                                    }
                                    if (isSent) {
                                        synchronized (MiBandBluetoothGattCallback.callbackLock) {
                                            // Waits up to 8 × 200 ms = 1.6 s for authState to
                                            // leave -1. Each wait ends early when any GATT event
                                            // signals the lock.
                                            for (int count = 0; (gattCallback.authState == -1) && (count < 8); count++) {
                                                MiBandBluetoothGattCallback.callbackLock.wait(200L);
                                            }
                                        }

                                        // A positive answer hands the instance to the calculator's
                                        // onConnected, yet the result below still counts as a
                                        // failure, because only 0 counts as success.
                                        if (isSent && (gattCallback.authState > 0)) {
                                            deviceInfoViewModel.getMetricsCalculator().onConnected(instance);
                                        }
                                        isSent = gattCallback.authState == 0;
                                    }
                                }
                            }
                        }

                        if (isSent) {
                            // keyFinally is stored true only on success; a failure leaves the
                            // previous value.
                            preferenceStore.putBoolean(PreferenceStore.keyFinally, isSent);
                        }

                        // The outcome goes out as a broadcast limited to this app's package, so a
                        // listening screen can show success or error.
                        Intent authIntent = new Intent("hu.selronia.tibowa.action.AUTH_RESULT");
                        authIntent.putExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT", isSent ? "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_SUCCESS" : "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR");
                        authIntent.setPackage(AppHolder.getContext().getPackageName());
                        AppHolder.getContext().sendBroadcast(authIntent);
                        isGranted = isSent;
                    } catch (Exception e) {
                        // Any exception during the exchange is reported as a pairing error, and
                        // isGranted stays false.
                        Intent authIntent = new Intent("hu.selronia.tibowa.action.AUTH_RESULT");
                        authIntent.putExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT", "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR");
                        authIntent.setPackage(AppHolder.getContext().getPackageName());
                        AppHolder.getContext().sendBroadcast(authIntent);
                    }
                } else {
                    isGranted = true;
                }
            } else {
                preferenceStore.putBoolean(PreferenceStore.keyFinally, true);
                isGranted = true;
            }

            preferenceStore.putBoolean(PreferenceStore.keySuper, isGranted);
        }
        return isGranted;
    }

    public static void decodeUtf8(byte[] bytes) {
        new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Each byte becomes two uppercase hex digits followed by ", ", including after the last one.
     * For example {0x0A, -1} gives "0A, FF, ". An empty array gives "" and null gives "null".
     */
    public static String bytesToFormattedHex(byte[] bytes) {
        if (bytes != null) {
            final char[] hexArray = "0123456789ABCDEF".toCharArray();
            char[] hexChars = new char[bytes.length * 2];
            for (int j = 0; j < bytes.length; j++) {
                // Masking makes the byte unsigned, so -1 becomes 255 and indexes the digits F and
                // F.
                int v = bytes[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            String result = "";
            for (int j = 0; j < hexChars.length; j++) {
                result += hexChars[j];
                if (j % 2 == 1) {
                    result += ", ";
                }
            }
            return result;
        } else {
            return "null";
        }
    }

    public static String getDeviceExtra(Intent intent) {
        // The extra may be a BluetoothDevice parcelable or a plain address string; the device case
        // returns its address.
        Object device = intent.getExtras().get("android.bluetooth.device.extra.DEVICE");
        return device instanceof Parcelable ? ((BluetoothDevice) device).getAddress()
                : device instanceof String ? (String) device : intent.getStringExtra("android.bluetooth.device.extra.DEVICE");
    }

    /**
     * The app's client id sent with server requests: made once at random and kept in the app's
     * preferences.
     */
    public static String getClientId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String clientId = preferences.getString("client_id", null);
        // Generated only on the first call. apply() updates the in-memory preferences at once and
        // writes to disk in the background.
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }

    public static String getAuthKey(final PreferenceStore preferenceStore) {
        final String macAddress = AppHolder.getDeviceHolder().device.address;

        // The preference holds comma-separated "address;key" entries, for example "X;1234,Y;5678",
        // which yields "5678" when the current device address is Y.
        final String deviceAddressesWithKeys = preferenceStore.getString("pref_auth_key", null);
        if (deviceAddressesWithKeys != null) {
            final String[] deviceAddressWithKeyArray = deviceAddressesWithKeys.split(",");
            for (final String deviceAddressWithKey : deviceAddressWithKeyArray) {
                final String[] deviceAddressWithKeyPair = deviceAddressWithKey.split(";");
                // An entry without a ";" ends the search with an empty key, even if a later entry
                // would match.
                if (deviceAddressWithKeyPair.length <= 1) {
                    return "";
                }

                if (deviceAddressWithKeyPair[0].equals(macAddress)) {
                    return deviceAddressWithKeyPair[1];
                }
            }
        }

        return "";
    }

    public static int getSwitchValue() {
        // Transmit PHY stored by the last onPhyRead; needs a live callback.
        return gattCallback.switchValue;
    }

    /**
     * Looks the characteristic up up to 100 times, sleeping 4 ms after each miss, so about 0.4 s
     * before giving up with null. A NullPointerException, for example from a null service,
     * triggers a scan-connect and the loop continues. If that connect fails, the current result
     * (null) is returned. A null UUID returns null at once.
     */
    public static BluetoothGattCharacteristic getCharacteristicWithRetry(final BluetoothGattService bluetoothGattService, final UUID characteristicUuid) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;

        if (characteristicUuid != null) {
            int errorCount = 0;
            do {
                try {
                    bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(characteristicUuid);
                    if (bluetoothGattCharacteristic == null) {
                        Thread.sleep(4);
                    }
                } catch (InterruptedException ignore) {
                } catch (NullPointerException serviceUnavailable) {
                    try {
                        StringDecoder.getInstanceWithScan(((AppComponent) AppHolder.getAppComponent()).getPreferenceStore());
                    } catch (WatchException ignore) {
                        return bluetoothGattCharacteristic;
                    }
                } catch (ConcurrentModificationException ignore) {
                }

                errorCount++;
            } while ((errorCount < 100) && (bluetoothGattCharacteristic == null));
        }

        return bluetoothGattCharacteristic;
    }

    /**
     * Clears ready and authenticated in every case, but closes both GATT objects and drops the
     * shared state only when the adapter exists and is switched off.
     */
    public static synchronized void closeIfAdapterDisabled() {
        ready = false;
        authenticated = false;
        if ((bluetoothAdapter != null) && !bluetoothAdapter.isEnabled()) {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
            }
            if (previousGatt != null) {
                try {
                    previousGatt.close();
                } catch (Exception e) {
                    Log.w("WatchApp", "MiBandSupport.closeIfAdapterDisabled() ", e);
                }
                previousGatt = null;
            }
            bluetoothGatt = null;
            bluetoothDevice = null;
            gattCallback = null;
            instance = null;
        }
    }

    /**
     * Same retry scheme as getCharacteristicWithRetry. When bluetoothGatt is null, the
     * NullPointerException starts a scan-connect, and the next pass uses the new link.
     */
    public static BluetoothGattService getServiceWithRetry(final UUID serviceUuid) {
        BluetoothGattService bluetoothGattService = null;

        if (serviceUuid != null) {
            int errorCount = 0;
            do {
                try {
                    bluetoothGattService = bluetoothGatt.getService(serviceUuid);
                    if (bluetoothGattService == null) {
                        Thread.sleep(4);
                    }
                } catch (InterruptedException ignore) {
                } catch (NullPointerException serviceUnavailable) {
                    try {
                        StringDecoder.getInstanceWithScan(((AppComponent) AppHolder.getAppComponent()).getPreferenceStore());
                    } catch (WatchException ignore) {
                        return bluetoothGattService;
                    }
                } catch (ConcurrentModificationException ignore) {
                }

                errorCount++;
            } while ((errorCount < 100) && (bluetoothGattService == null));
        }

        return bluetoothGattService;
    }

    /**
     * Packs six bytes: year big-endian, month 1 to 12, day, hour, minute; seconds are not
     * included. For example Calendar.MONTH 0 becomes 1. bytesToCalendar reads this layout back.
     */
    public static byte[] encodeDateTime(Calendar calendar) {
        byte[] year = shortToBytesBE(calendar.get(Calendar.YEAR));
        return new byte[]{
                year[0],
                year[1],
                (byte) (calendar.get(Calendar.MONTH) + 1 & 0xff), // add 1 because it is zero based
                (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xff),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xff),
                (byte) (calendar.get(Calendar.MINUTE) & 0xff)
        };
    }

    /**
     * Opens the GATT object and blocks until connection and service discovery finish or the checks
     * run out. It returns the object on success and null otherwise. The status fields are reset
     * first, so only this attempt's callbacks count.
     */
    public static BluetoothGatt connectGatt(boolean autoConnect, SettingsViewModel deviceInfoViewModel, int attempt,
            MiBandBluetoothGattCallback callback) throws WatchException {
        callback.connectionState = -1;
        callback.discoveryStatus = -1;
        final int sdkInt = Build.VERSION.SDK_INT;
        BluetoothGatt gatt;
        // API 26+ connects on the 2M PHY when the device info reports Bluetooth 5.0 and 2M mode
        // and the adapter supports it. API 24+ otherwise uses the LE connect helper, and older
        // systems use the plain connectGatt.
        if (sdkInt >= 26) {
            if (deviceInfoViewModel.isBt50() && deviceInfoViewModel.is2mMode() && bluetoothAdapter.isLe2MPhySupported()) {
                gatt = GattApi26.connectGattLe2M(bluetoothDevice, ((AppComponent) AppHolder.getAppComponent()).context, autoConnect, callback);
            } else {
                gatt = GattApi24.connectGattLe(bluetoothDevice, ((AppComponent) AppHolder.getAppComponent()).context, autoConnect, callback);
            }
        } else if (sdkInt >= 24) {
            gatt = GattApi24.connectGattLe(bluetoothDevice, ((AppComponent) AppHolder.getAppComponent()).context, autoConnect, callback);
        } else {
            gatt = bluetoothDevice.connectGatt(((AppComponent) AppHolder.getAppComponent()).context, autoConnect, callback);
        }

        // The first attempt waits twice as long.
        final int maxChecks = (attempt == 1 ? 2 : 1) * 1500;
        for (int check = 0; (callback.connectionState == -1) && (check < maxChecks); check++) {
            // A reported disconnect aborts the wait with a WatchException instead of using up the
            // checks.
            sleepAndCheckConnection(callback);
        }
        // 2 is STATE_CONNECTED. onConnectionStateChange has started service discovery by now, and
        // this loop waits for its result.
        if (callback.connectionState == 2) {
            for (int check = 0; (callback.discoveryStatus == -1) && (check < maxChecks); check++) {
                sleepAndCheckConnection(callback);
            }
            if (callback.discoveryStatus != 0) {
                try {
                    // When discovery gave no success status but the GATT already lists services,
                    // the link is treated as discovered. Errors, such as a null GATT, leave it
                    // failed.
                    if (!gatt.getServices().isEmpty()) {
                        callback.discoveryStatus = 0;
                    }
                } catch (Exception ignore) {
                }
            }
        }
        // On success, any GATT left by an earlier auto-connect attempt is closed, so only the new
        // link remains open.
        if ((callback.discoveryStatus == 0) && (gatt != null)) {
            if (previousGatt != null) {
                try {
                    previousGatt.close();
                } catch (Exception e) {
                    Log.w("WatchApp", "MiBandSupport.connect() ", e);
                }
                previousGatt = null;
            }
        } else {
            if (previousGatt != null) {
                try {
                    previousGatt.close();
                } catch (Exception e) {
                    Log.w("WatchApp", "MiBandSupport.connect() ", e);
                }
            }
            // A failed auto-connect keeps its GATT open as previousGatt until the next attempt or
            // a teardown; a failed direct connect closes it right away.
            if (autoConnect) {
                previousGatt = gatt;
            } else if (gatt != null) {
                gatt.close();
            }
            gatt = null;
        }
        return gatt;
    }

    /**
     * Joins Long values with commas, for example [64, 512] gives "64,512"; the leading comma is
     * cut by substring(1). An empty list gives null, and a non-Long element throws
     * ClassCastException.
     */
    public static String joinLongList(final ArrayList longList) {
        if (!longList.isEmpty()) {
            String values = "";

            final Iterator iterator = longList.iterator();
            while (iterator.hasNext()) {
                values += "," + Long.toString((Long) iterator.next());
            }

            return values.substring(1);
        }

        return null;
    }

    /** The link's connection interval in ms (0 before the link reports one). */
    public static int getConnectionInterval() {
        return gattCallback != null ? gattCallback.connectionInterval : 0;
    }

    /** The link's counter, logged with an upload's timing. */
    public static int getRetryCount() {
        return counter;
    }

    public static int getWhileValue() {
        // Receive PHY stored by the last onPhyRead; needs a live callback.
        return gattCallback.whileValue;
    }

    /**
     * Loads the touch pattern keys as booleans with defaults, holding the store's lock, and
     * reports whether any of the volume up, volume down, mute or flashlight entries is true.
     */
    public static boolean hasMediaPattern(final PreferenceStore preferenceStore) {
        final String[] touchPatternKeys = PreferenceStore.touchPatternKeys;

        final ArrayMap<String, Boolean> touchPatternPreferences;
        synchronized (preferenceStore) {
            touchPatternPreferences = PreferenceDatabase.loadBooleansWithDefaults(touchPatternKeys);
        }

        final boolean[] touchStateHistory = {
                touchPatternPreferences.get("pref_touch_music_volume_up_pattern"),
                touchPatternPreferences.get("pref_touch_music_volume_down_pattern"),
                touchPatternPreferences.get("pref_touch_mute_toggle_pattern"),
                touchPatternPreferences.get("pref_touch_flashlight_pattern")};

        int activeTouchCount = 0;
        for (int index = 0; index < 4; ++index) {
            activeTouchCount += touchStateHistory[index] ? 1 : 0;
        }

        return activeTouchCount > 0;
    }

    /**
     * Low 32 bits, least significant first; for example 0x01020304 gives {4, 3, 2, 1}.
     */
    public static byte[] longToBytesLE(final long l) {
        return new byte[]{(byte) (l & 0xFF), (byte) (l >> 8 & 0xFF), (byte) (l >> 16 & 0xFF), (byte) (l >> 24 & 0xFF)};
    }

    /**
     * High byte first; bits above 16 are dropped. For example 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] shortToBytesBE(final int value) {
        return new byte[]{(byte) (value >> 8 & 0xff), (byte) (value & 0xff)};
    }

    public static synchronized void prepareConnection(final PreferenceStore preferenceStore, final SettingsViewModel deviceInfoViewModel, final boolean enable) throws WatchException {
        final MetricsCalculator metricsCalculator = deviceInfoViewModel.getMetricsCalculator();
        // Connects or reuses the link through the scan path; a failure reaches the caller as a
        // WatchException.
        getInstanceWithScan(preferenceStore);
    }

    public static synchronized void updateAuthenticatedState(final PreferenceStore preferenceStore, final SettingsViewModel deviceInfoViewModel) throws WatchException {
        // Runs the calculator's setup on the scan-connected instance, which may open a new link
        // first, and stores the result in authenticated.
        if (deviceInfoViewModel.getMetricsCalculator().finishSetup(getInstanceWithScan(preferenceStore))) {
            authenticated = true;
        } else {
            authenticated = false;
        }
    }

    public static synchronized void enableTouch() {
        touchEnabled = true;
    }

    /**
     * The text's characters, each as its own string (a watch face draws one glyph per character).
     */
    public static String[] toCharStrings(String text) {
        // Splits by code point, so a character outside the basic plane stays one string instead of
        // two surrogate halves.
        return text.codePoints().mapToObj(Character::toString).toArray(String[]::new);
    }

    public static boolean isConnected() {
        final BluetoothManager bluetoothManager = StringDecoder.bluetoothManager;
        boolean connected = false;
        // Asks the system instead of the callback fields, so a link counts as connected only if
        // the shared GATT and device exist and the manager reports them.
        if ((bluetoothManager != null) && (bluetoothGatt != null) && (bluetoothDevice != null)) {
            final int connectionState = StringDecoder.bluetoothManager.getConnectionState(bluetoothDevice, BluetoothProfile.GATT);
            // A link that is still connecting counts as connected.
            if ((connectionState == BluetoothProfile.STATE_CONNECTED) || (connectionState == BluetoothProfile.STATE_CONNECTING)) {
                connected = true;
            }
        }
        return connected;
    }

    // True when the recorded touches match the whole pattern.
    public static boolean matchesRecentTouches(String[] patterns, List touches) {
        // An empty pattern never matches, so an unset preference cannot fire its action.
        if (patterns.length == 0) {
            return false;
        }
        for (int index = 0; index < patterns.length; index++) {
            // The history is compared from its first touch. For example, patterns ["1","2"]
            // against touches [1] match at index 0, stop at the history's end, and then fail the
            // length check. A pattern entry that is not a plain number, such as " 2", throws
            // NumberFormatException.
            if (Long.parseLong(patterns[index]) != ((Long) touches.get(index)).longValue()) {
                return false;
            }
            if (touches.size() - 1 == index) {
                break;
            }
        }
        return patterns.length == touches.size();
    }

    public static boolean isReadyForTouch(final SettingsViewModel deviceInfoViewModel) {
        // Touch input is handled only in 2M mode and after services were discovered.
        return deviceInfoViewModel.is2mMode() && ready;
    }

    /**
     * Returns one of the inputs as it is when the other is null or empty, so the result may be the
     * same array object or null. Only when both have bytes is a new combined array built.
     */
    public static byte[] concatBytes(final byte[] byteArray, final byte[] byteArrayToAdd) {
        if ((byteArray != null) && (byteArray.length != 0)) {
            if ((byteArrayToAdd == null) || (byteArrayToAdd.length == 0)) {
                return byteArray;
            } else {
                final byte[] byteArrayTotal = new byte[byteArray.length + byteArrayToAdd.length];
                System.arraycopy(byteArray, 0, byteArrayTotal, 0, byteArray.length);
                System.arraycopy(byteArrayToAdd, 0, byteArrayTotal, byteArray.length, byteArrayToAdd.length);
                return byteArrayTotal;
            }
        } else {
            return byteArrayToAdd;
        }
    }

    /**
     * Low 32 bits, most significant first; for example 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] longToBytesBE(long l) {
        return new byte[]{(byte) (l >> 24 & 0xFF), (byte) (l >> 16 & 0xFF), (byte) (l >> 8 & 0xFF), (byte) (l & 0xFF)};
    }

    /**
     * Needs at least six bytes in the encodeDateTime layout; a seventh byte, if present, gives the
     * seconds. Fields are set in the default time zone, and the calendar is lenient, so
     * out-of-range values roll over instead of failing.
     */
    public static GregorianCalendar bytesToCalendar(byte[] value) {
        int year = bytesToShort(value[0], value[1]);
        GregorianCalendar calendar = new GregorianCalendar(
                year, // year 0-9999
                (value[2] & 0xFF) - 1, // monthOfYear 0-11, we receive 1-12
                (value[3] & 0xFF), // dayOfMonth 1-31
                (value[4] & 0xFF), // hourOfDay 0-23
                (value[5] & 0xFF) // minute 0-59
        );
        if (value.length >= 7) {
            calendar.set(Calendar.SECOND, value[6] & 0xFF);
        } else {
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        }
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND)); // we have no info
        return calendar;
    }

    /**
     * Only runs on API 26+ with the 2M conditions met. It starts a PHY read, waits up to 1.5 s for
     * an event, then requests the preferred PHY again.
     */
    public static void readPhy(final SettingsViewModel deviceInfoViewModel) {
        if ((bluetoothGatt != null) && (gattCallback != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                && deviceInfoViewModel.isBt50() && deviceInfoViewModel.is2mMode() && bluetoothAdapter.isLe2MPhySupported()) {
            gattCallback.phyState = -1;
            bluetoothGatt.readPhy();
            // The read may already have been answered; otherwise any event signalling callbackLock
            // ends the wait, not only the PHY read.
            if (gattCallback.phyState != 0) {
                final Object callbackLock = MiBandBluetoothGattCallback.callbackLock;
                synchronized (callbackLock) {
                    try {
                        callbackLock.wait(1500);
                    } catch (InterruptedException ie) {
                        Log.e("WatchApp", "MiBandSupport.readPhy() ", ie);
                    }
                }
            }

            setPreferredPhy(deviceInfoViewModel);
        }
    }

    /**
     * Closes the current GATT and clears the shared state. Unlike close(), it leaves previousGatt
     * open and does not pause.
     */
    public static void startDisconnect() {
        ready = false;
        authenticated = false;
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        bluetoothGatt = null;
        bluetoothDevice = null;
        gattCallback = null;
        instance = null;
    }

    public static void readRemoteRssi() {
        if (bluetoothGatt != null) {
            // The result arrives later through onReadRemoteRssi as a broadcast.
            bluetoothGatt.readRemoteRssi();
        }
    }

    public static void setBonded(final boolean enabled) {
        if (bluetoothDevice != null) {
            try {
                if (enabled) {
                    // Bonding starts only from the unbonded state, so a bond in progress or
                    // already made is left alone.
                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        bluetoothDevice.createBond();
                    }
                } else {
                    // removeBond is hidden from the public API.
                    final Class btDeviceInstance = bluetoothDevice.getClass();
                    final Class[] argTypes = new Class[0];
                    final Method removeBondMethod = btDeviceInstance.getMethod("removeBond", argTypes);

                    final Object[] args = new Object[0];
                    final boolean isRemoveBond = (Boolean) removeBondMethod.invoke(bluetoothDevice, args);
                }
            } catch (Exception e) {
                ((AppComponent) AppHolder.getAppComponent()).logError("MiBandSupport.setBonded() enabled: " + enabled, e);
            }
        }
    }

    public static void setConnectionPriorityBalanced() {
        if ((bluetoothGatt != null) && (gattCallback != null)) {
            // The request goes out only after more than 46 events since the last connection
            // update, or after 5 s without any event. onConnectionUpdated resets the count and
            // signal() raises it.
            if ((gattCallback.activityCount > 46) || ((gattCallback.lastActivityTime + 5000) < System.currentTimeMillis())) {
                try {
                    gattCallback.priorityState = -1;
                    gattCallback.highPriority = false;
                    bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);

                    Thread.sleep(500); // Make sure priority is written, otherwise we might break the current command
                } catch (Exception e) {
                    ((AppComponent) AppHolder.getAppComponent()).logError("MiBandSupport.setConnectionPriorityBalanced()", e);
                }
            }
        }
    }

    /**
     * @param wait whether to wait for the priority change callback
     * @return whether the priority request succeeded
     */
    public static boolean setConnectionPriorityHigh(final boolean wait) {
        if ((bluetoothGatt != null) && (gattCallback != null)
                && ((gattCallback.activityCount > 20) || ((gattCallback.lastActivityTime + 5000) < System.currentTimeMillis()))) {
            boolean priorityRequest = false;
            try {
                gattCallback.priorityState = -1;
                gattCallback.highPriority = wait;
                priorityRequest = bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            } catch (Exception e) {
                ((AppComponent) AppHolder.getAppComponent()).logError("MiBandSupport.setConnectionPriorityHigh()", e);
                return priorityRequest;
            }
            try {
                if (priorityRequest && wait) {
                    if (gattCallback.priorityState != 0) {
                        // Only onConnectionUpdated notifies priorityLock, so other GATT events do
                        // not end this wait.
                        final Object priorityLock = MiBandBluetoothGattCallback.priorityLock;
                        synchronized (priorityLock) {
                            try {
                                priorityLock.wait(3000);
                            } catch (InterruptedException e) {
                                Log.e("WatchApp", "MiBandSupport.setConnectionPriorityHigh() ", e);
                            }
                        }
                    }

                    return (gattCallback != null) && (gattCallback.priorityState == 0);
                }
                Thread.sleep(500); // Make sure priority is written, otherwise we might break the current command
                return priorityRequest;
            } catch (Exception e) {
                ((AppComponent) AppHolder.getAppComponent()).logError("MiBandSupport.setConnectionPriorityHigh()", e);
            }
            return priorityRequest;
        }

        return true;
    }

    /**
     * First tries to reopen the existing GATT object and authenticate on it; a failed reconnect or
     * a refused authentication tears the link down. Then, if no link is left, it runs a fresh
     * scan-connect with authentication, ignoring connect errors. Returns whether a link exists at
     * the end, not whether authentication succeeded.
     */
    public static synchronized boolean connectAndAuthenticate(PreferenceStore preferenceStore, SettingsViewModel deviceInfoViewModel, boolean powerUpWatch) {
        final boolean enabled = bluetoothAdapter.isEnabled();
        if (enabled && (instance != null) && (bluetoothGatt != null) && (bluetoothDevice != null)) {
            if (gattCallback != null) {
                // The callback is reused, so its status fields go back to pending before the
                // reconnect.
                gattCallback.resetCallBack();
            }
            // connect() reopens the link on the same GATT object instead of creating a new one.
            final boolean isConnected = bluetoothGatt.connect();
            if (isConnected && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && deviceInfoViewModel.isBt50()
                    && deviceInfoViewModel.is2mMode() && bluetoothAdapter.isLe2MPhySupported()) {
                readPhy(deviceInfoViewModel);
            }
            if (isConnected) {
                // Index 0 of the stored flags is the cooperation flag; a false result means access
                // was not granted.
                boolean enableTouch = authenticate(preferenceStore, deviceInfoViewModel, preferenceStore.getFlags()[0]);
                if ((instance != null) && (!enableTouch)) {
                    startDisconnect();
                }
            } else if (instance != null) {
                startDisconnect();
            }
        }

        if ((instance == null) || (bluetoothGatt == null)) {
            try {
                if (getInstanceWithScan(preferenceStore) != null) {
                    final boolean[] statesCombined = preferenceStore.getFlags();
                    final boolean isCooperationEnabled = statesCombined[0];
                    // A set index 2 skips authentication after the fresh connect, as in
                    // connectToDevice.
                    if (!statesCombined[2]) {
                        authenticate(preferenceStore, deviceInfoViewModel, isCooperationEnabled);
                    }
                }
            } catch (WatchException ignore) {
            }
        }

        return (instance != null) && (bluetoothGatt != null) && (gattCallback != null);
    }

    /**
     * Needs API 23 (M). It requests the MTU and, when the request is accepted and not yet
     * answered, waits up to 1 s for an event. The result is not reported to the caller.
     */
    public static void setMtu(final int mtu) {
        if ((bluetoothGatt != null) && (gattCallback != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            gattCallback.mtuState = -1;

            final boolean statusOk = bluetoothGatt.requestMtu(mtu);
            if (statusOk && (gattCallback.mtuState != BluetoothGatt.GATT_SUCCESS)) {
                final Object callbackLock = MiBandBluetoothGattCallback.callbackLock;
                synchronized (callbackLock) {
                    try {
                        callbackLock.wait(1000);
                    } catch (InterruptedException ie) {
                        Log.e("WatchApp", "MiBandSupport.setMtu() ", ie);
                    }
                }
            }
        }
    }

    public static synchronized void disableTouch() {
        touchEnabled = false;
    }

    /**
     * Needs API 26 (O) and the 2M conditions. It requests the preferred PHY and waits up to 1.5 s
     * for an event. Then it sets the MTU, but only if the PHY update succeeded and discovery is
     * done.
     */
    public static void setPreferredPhy(final SettingsViewModel deviceInfoViewModel) {
        if ((bluetoothGatt != null) && (gattCallback != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                && deviceInfoViewModel.isBt50() && deviceInfoViewModel.is2mMode() && bluetoothAdapter.isLe2MPhySupported()) {
            gattCallback.preferredPhyState = -1;
            GattApi26.setPreferredPhy(bluetoothGatt);
            if (gattCallback.preferredPhyState != 0) {
                final Object callbackLock = MiBandBluetoothGattCallback.callbackLock;
                synchronized (callbackLock) {
                    try {
                        callbackLock.wait(1500);
                    } catch (InterruptedException e) {
                        Log.e("WatchApp", "MiBandSupport.setPreferredPhy() ", e);
                    }
                }
            }

            if ((gattCallback != null) && (gattCallback.preferredPhyState == 0) && ready) {
                setMtu(deviceInfoViewModel.getMtu());
            }
        }
    }

    public final boolean writeCommand(WatchCommand command, SettingsViewModel deviceInfoViewModel, byte[] checkBytes) throws WatchException {
        // Builds the value from the command and uses the default timeouts.
        return writeCommandDefault(command, deviceInfoViewModel, command.toBytes(deviceInfoViewModel), checkBytes);
    }

    public final boolean writeCommandDefault(WatchCommand command, SettingsViewModel deviceInfoViewModel, byte[] value, byte[] checkBytes) throws WatchException {
        // 3000 ms for the write confirmation and 4000 ms for the check bytes.
        return writeCommandTimed(command, deviceInfoViewModel, value, checkBytes, 3000, 4000);
    }

    /**
     * Finds the command's service and characteristic, refreshes authentication when needed, waits
     * for the command slot, writes, and then waits for both confirmations. Returns false when the
     * service or characteristic is missing or the characteristic allows no write.
     */
    public final synchronized boolean writeCommandTimed(WatchCommand command, SettingsViewModel deviceInfoViewModel, byte[] value, byte[] checkBytes, int writeTimeout, int checkTimeout)
            throws WatchException {
        BluetoothGattService service = getServiceWithRetry(command.getServiceUuid(deviceInfoViewModel));
        boolean success = false;
        if (service != null) {
            BluetoothGattCharacteristic characteristic = getCharacteristicWithRetry(service, command.getCharacteristicUuid(deviceInfoViewModel));
            if (characteristic != null) {
                if (!authenticated) {
                    // This may itself reconnect through the scan path before the write goes ahead.
                    updateAuthenticatedState(((AppComponent) AppHolder.getAppComponent()).getPreferenceStore(), deviceInfoViewModel);
                }
                int properties = characteristic.getProperties();
                int writeNoResponse = properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
                // Both write properties are checked here, so the fallback below always finds a
                // non-zero write type.
                if ((writeNoResponse > 0) || ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0)) {
                    waitForCommandSlot();
                    characteristic.setValue(value);
                    WatchUuidPair commandSetting = (WatchUuidPair) deviceInfoViewModel.getMetricsCalculator().serviceDefinitions.get(command);
                    int writeType;
                    // A write type configured for the command in the calculator's definitions
                    // overrides the characteristic's properties. Without one, a write without
                    // response is preferred over a write with response.
                    if (commandSetting != null) {
                        writeType = commandSetting.properties;
                    } else {
                        writeType = 0;
                    }
                    if (writeType != 0) {
                        characteristic.setWriteType(writeType);
                    } else {
                        if (writeNoResponse > 0) {
                            writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
                        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
                        }
                        characteristic.setWriteType(writeType);
                    }
                    // Status fields and the last value go back to pending, so events from earlier
                    // operations cannot confirm this write.
                    gattCallback.writeState = -1;
                    gattCallback.notifyState = -1;
                    gattCallback.changedValue = null;
                    boolean isWritten = bluetoothGatt.writeCharacteristic(characteristic);
                    if (isWritten) {
                        boolean writeConfirmed;
                        boolean bytesConfirmed;
                        // The write type decides the wait order. Type 1 (WRITE_TYPE_NO_RESPONSE)
                        // waits for the write callback and then the check bytes. Type 2
                        // (WRITE_TYPE_DEFAULT) waits for the check bytes first. Other types, such
                        // as signed, use the first order.
                        if ((writeType & 1) > 0) {
                            writeConfirmed = writePostWaitForCallback(command, characteristic, writeTimeout);
                            bytesConfirmed = writePostWaitForCallbackCheckBytes(command, deviceInfoViewModel, checkBytes, checkTimeout);
                        } else if ((writeType & 2) > 0) {
                            bytesConfirmed = writePostWaitForCallbackCheckBytes(command, deviceInfoViewModel, checkBytes, checkTimeout);
                            writeConfirmed = writePostWaitForCallback(command, characteristic, writeTimeout);
                        } else {
                            writeConfirmed = writePostWaitForCallback(command, characteristic, writeTimeout);
                            bytesConfirmed = writePostWaitForCallbackCheckBytes(command, deviceInfoViewModel, checkBytes, checkTimeout);
                        }
                        // The command counts as sent only when both the write status and the check
                        // bytes were confirmed.
                        if (writeConfirmed && bytesConfirmed) {
                            success = true;
                        }
                        isWritten = success;
                    }
                    return isWritten;
                }
            }
        }
        return false;
    }

    /**
     * Turns notifications or indications for the command's characteristic on or off. It writes the
     * matching value to its descriptors and waits up to 3 s for each write. It returns the outcome
     * of the last descriptor written, false when the service or characteristic is missing, and
     * throws when the characteristic supports neither notify nor indicate.
     */
    public final synchronized boolean enableNotifications(WatchCommand command, SettingsViewModel deviceInfoViewModel, boolean enable) throws WatchException {
        BluetoothGattService service = getServiceWithRetry(command.getServiceUuid(deviceInfoViewModel));
        if (service != null) {
            BluetoothGattCharacteristic characteristic = getCharacteristicWithRetry(service, command.getCharacteristicUuid(deviceInfoViewModel));
            if ((characteristic != null) && (bluetoothGatt != null)) {
                waitForCommandSlot();
                // This changes only local delivery; the watch also needs the descriptor writes
                // below.
                boolean isEnabled = bluetoothGatt.setCharacteristicNotification(characteristic, enable);
                if (isEnabled) {
                    int properties = characteristic.getProperties();
                    for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                        // Notification is used when the characteristic supports it; indication is
                        // the fallback. Both are switched off with DISABLE_NOTIFICATION_VALUE.
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        } else {
                            if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) <= 0) {
                                Log.e("WatchApp",
                                        "MiBandSupport.writeDescriptor() characteristic.getProperties(): " + properties);
                                throw WatchException.other();
                            }
                            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        }
                        // Characteristic user description descriptors are not written.
                        if (descriptor.getUuid().toString().startsWith("00002901")) {
                            continue;
                        }
                        gattCallback.descriptorState = -1;
                        boolean isDescriptorWritten = bluetoothGatt.writeDescriptor(descriptor);
                        // The 3 s deadline is set per descriptor, so a characteristic with two
                        // descriptors can block for up to about 6 s.
                        long endTime = System.currentTimeMillis() + 3000L;
                        synchronized (MiBandBluetoothGattCallback.callbackLock) {
                            try {
                                while ((gattCallback.descriptorState != 0) && (System.currentTimeMillis() < endTime)) {
                                    MiBandBluetoothGattCallback.callbackLock.wait(500L);
                                    // State 3 asks for the write to be repeated.
                                    if (gattCallback.descriptorState == 3) {
                                        gattCallback.descriptorState = -1;
                                        isDescriptorWritten = bluetoothGatt.writeDescriptor(descriptor);
                                    }
                                }
                            } catch (InterruptedException e) {
                                Log.e("WatchApp", "MiBandSupport.writeDescriptor() ", e);
                            }
                        }
                        isEnabled = isDescriptorWritten && (gattCallback != null) && (gattCallback.descriptorState == 0);
                    }
                    // The next command waits 20 ms after this one, through waitForCommandSlot.
                    nextCommandTime = System.currentTimeMillis() + 20L;
                }
                return isEnabled;
            }
        }
        return false;
    }

    @Override
    public final synchronized void close() {
        ready = false;
        authenticated = false;
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        if (previousGatt != null) {
            try {
                previousGatt.close();
            } catch (Exception e) {
                Log.w("WatchApp", "MiBandSupport.close() ", e);
            }
            previousGatt = null;
        }
        bluetoothGatt = null;
        bluetoothDevice = null;
        gattCallback = null;
        instance = null;

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Log.e("WatchApp", "*** close() CLOSE GATT", e);
        }
    }

    public final synchronized boolean sendAuthentication(final SettingsViewModel deviceInfoViewModel) throws WatchException {
        // The calculator's setup runs with this instance, and its result becomes the shared
        // authenticated flag.
        boolean isAuthenticated = deviceInfoViewModel.getMetricsCalculator().finishSetup(this);

        if (isAuthenticated) {
            StringDecoder.authenticated = true;
        } else {
            StringDecoder.authenticated = false;
        }
        return isAuthenticated;
    }

    /**
     * Reads a readable characteristic and waits up to 1.5 s for its status. The value arrives in
     * the callback's changedValue. The method reports nothing, so callers learn the outcome only
     * from the callback's fields.
     */
    public final synchronized void readCharacteristic(final UUID serviceUuid, final UUID characteristicUuid) {
        final BluetoothGattService service = getServiceWithRetry(serviceUuid);
        if (service != null) {
            final BluetoothGattCharacteristic characteristic = getCharacteristicWithRetry(service, characteristicUuid);
            if ((characteristic != null) && (bluetoothGatt != null) && ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0)) {
                gattCallback.readState = -1;

                if (bluetoothGatt.readCharacteristic(characteristic)) {
                    synchronized (MiBandBluetoothGattCallback.callbackLock) {
                        try {
                            long endTime = System.currentTimeMillis() + 1500;
                            while ((gattCallback != null) && (gattCallback.readState != 0) && (System.currentTimeMillis() < endTime)) {
                                MiBandBluetoothGattCallback.callbackLock.wait(300);
                            }
                        } catch (InterruptedException ie) {
                            Log.e("WatchApp", "MiBandSupport.read() ", ie);
                        }
                    }
                    if ((gattCallback != null) && (gattCallback.readState == 0)) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives the GATT events of the shared connection. Each event records its status in the
     * field the waiting methods poll (-1 while pending, a GATT status once it arrived) and wakes
     * them through callbackLock; priority changes wake priorityLock.
     */
    public static final class MiBandBluetoothGattCallback extends BluetoothGattCallback {
        /**
         * Shared by all waiting methods. signal() wakes every waiter on any event, so each waiter
         * rechecks its own field and waits again if that field is still pending.
         */
        public static final Object callbackLock = new Object();
        /**
         * Notified only by onConnectionUpdated; setConnectionPriorityHigh waits on it.
         */
        public static final Object priorityLock = new Object();

        /**
         * Holds a BluetoothProfile state: 0 disconnected, 2 connected. -1 means no callback yet
         * for the current attempt.
         */
        public volatile int connectionState = -1;
        public volatile int discoveryStatus = -1;
        public volatile int writeState = -1;
        /**
         * Set to 0 by any characteristic change; writes reset it to -1 so only later notifications
         * count.
         */
        public volatile int notifyState = -1;
        public volatile int readState = -1;
        public volatile int descriptorState = -1;
        public volatile int authState = -1;
        public volatile int priorityState = -1;
        public volatile int preferredPhyState = -1;
        public volatile int phyState = -1;
        public volatile int mtuState = -1;
        /**
         * The transmit and receive PHY of the last read.
         */
        public volatile int switchValue;
        public volatile int whileValue;
        /** The connection interval the link last reported, in ms. */
        public volatile int connectionInterval;
        /**
         * Last value from a characteristic read or notification; cleared before each write.
         */
        public volatile byte[] changedValue;
        public volatile boolean highPriority;
        /**
         * Events since the connection was set up, and the time of the last one.
         */
        public volatile int activityCount;
        public volatile long lastActivityTime;

        /**
         * Returns every status field to pending and clears the last value. Counters, PHY values
         * and the connection interval keep their values. Used before reconnecting on the same GATT
         * object.
         */
        public final void resetCallBack() {
            connectionState = -1;
            discoveryStatus = -1;
            writeState = -1;
            notifyState = -1;
            readState = -1;
            descriptorState = -1;
            authState = -1;
            priorityState = -1;
            preferredPhyState = -1;
            phyState = -1;
            mtuState = -1;
            changedValue = null;
        }

        /**
         * Counts the event for the priority thresholds, stamps its time, and wakes every thread
         * waiting on callbackLock.
         */
        private void signal() {
            activityCount++;
            lastActivityTime = System.currentTimeMillis();
            synchronized (callbackLock) {
                callbackLock.notifyAll();
            }
        }

        @Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            connectionState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery is started here, so connectGatt's discovery wait can finish without a
                // separate call.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect withdraws readiness and authentication, so the next command runs
                // the setup again.
                ready = false;
                authenticated = false;
            }
            signal();
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            discoveryStatus = status;
            // Readiness follows the discovery status; a failed discovery leaves it false.
            ready = status == BluetoothGatt.GATT_SUCCESS;
            signal();
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Polled by writePostWaitForCallback; 0 is GATT_SUCCESS.
            writeState = status;
            signal();
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The value is stored before the status, so a waiter that sees readState 0 also sees
            // this value, since both fields are volatile.
            changedValue = characteristic.getValue();
            readState = status;
            signal();
        }

        /**
         * The protocol reads the value first, so a waiting write sees its effect together with the
         * value.
         */
        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The calculator handles the change first; only then do the value and notifyState
            // signal waiting writes. The notifyState write after changedValue makes the value
            // visible to a waiter that sees 0.
            AppHolder.getDeviceHolder().getDeviceInfoViewModel().getMetricsCalculator().onCharacteristicChanged(this, characteristic);
            changedValue = characteristic.getValue();
            notifyState = 0;
            signal();
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Polled by enableNotifications after each descriptor write.
            descriptorState = status;
            signal();
        }

        /**
         * Broadcasts the signal strength for the find-watch screen.
         */
        @Override
        public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // Only a successful read is broadcast, but waiters are signalled either way.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent("hu.selronia.tibowa.action.READ_RSSI_RESULT");
                intent.putExtra("hu.selronia.tibowa.extra.RSSI", rssi);
                intent.setPackage(AppHolder.getContext().getPackageName());
                AppHolder.getContext().sendBroadcast(intent);
            }
            signal();
        }

        @Override
        public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Only the status is kept; the new MTU size is not stored.
            mtuState = status;
            signal();
        }

        @Override
        public final void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            // Polled by setPreferredPhy; the resulting PHY values are not stored here.
            preferredPhyState = status;
            signal();
        }

        @Override
        public final void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            // Stores the transmit and receive PHY that getSwitchValue and getWhileValue return.
            switchValue = txPhy;
            whileValue = rxPhy;
            phyState = status;
            signal();
        }

        public final void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
            // The interval comes in units of 1.25 ms.
            connectionInterval = (int) (interval * 1.25f);
            // For example, an interval of 24 gives 30 ms, and 7 gives 8.75, truncated to 8. The
            // status answers a priority request, and the event count restarts so the priority
            // thresholds count from this update. Only priorityLock is notified, not callbackLock.
            priorityState = status;
            activityCount = 0;
            synchronized (priorityLock) {
                priorityLock.notifyAll();
            }
        }
    }
}

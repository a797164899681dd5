package app.platform;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.net.Uri;

/**
 * Thin wrappers around platform system service calls.
 */
public abstract class SystemCalls {

    /**
     * Set alarms-only interruption filter
     *
     * @param nm the notification manager
     */
    public static void setAlarmsOnly(NotificationManager nm) {
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
    }

    /**
     * Connect to GATT server
     *
     * @param device the dest device
     * @param context the context
     * @param autoConnect auto connect
     * @param callback the callback
     * @return the connection
     */
    public static BluetoothGatt connectGatt(BluetoothDevice device,
            Context context, boolean autoConnect,
            BluetoothGattCallback callback) {
        // TRANSPORT_LE forces a low-energy connection to dual-mode devices instead of letting the
        // platform choose classic transport.
        return device.connectGatt(context, autoConnect, callback,
                BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Set max scan matches
     *
     * @param builder the scan settings builder
     */
    public static void setMaxScanMatches(ScanSettings.Builder builder) {
        // Reports as many advertisements per filter as the hardware can track.
        builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
    }

    /**
     * Use aggressive match mode
     *
     * @param builder the scan settings builder
     */
    public static void useAggressiveMatchMode(ScanSettings.Builder builder) {
        // Aggressive mode needs fewer sightings and weaker signal before reporting a match.
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
    }

    /**
     * Turn torch on
     *
     * @param manager the camera manager
     */
    public static void turnTorchOn(CameraManager manager, String id) {
        // CameraAccessException is checked; it is rethrown unchanged without being declared, so
        // callers need no try block.
        try {
            manager.setTorchMode(id, true);
        } catch (CameraAccessException e) {
            throw rethrow(e);
        }
    }

    /**
     * Whether the ring stream is muted
     *
     * @param am the audio manager
     */
    public static boolean isStreamMuted(AudioManager am) {
        // Only the ring stream is checked; media and alarm volumes are not considered.
        return am.isStreamMute(AudioManager.STREAM_RING);
    }

    /**
     * Set media uri
     *
     * @param builder the media description builder
     * @param mediaUri the media uri
     */
    public static void setMediaUri(MediaDescription.Builder builder,
                                   Uri mediaUri) {
        builder.setMediaUri(mediaUri);
    }

    /**
     * Set all interruptions
     *
     * @param nm the notification manager
     */
    public static void setAllInterruptions(NotificationManager nm) {
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
    }

    /**
     * Set no interruptions
     *
     * @param nm the notification manager
     */
    public static void setNoInterruptions(NotificationManager nm) {
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
    }

    /**
     * Schedule an idle alarm
     *
     * @param am the alarm manager
     * @param triggerTime the trigger time
     * @param operation the pending intent
     */
    public static void scheduleIdleAlarm(AlarmManager am, long triggerTime,
                                     PendingIntent operation) {
        // RTC_WAKEUP takes triggerTime as wall-clock milliseconds since the epoch and wakes the
        // device. The alarm may fire during idle mode but can be delayed.
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime,
                operation);
    }

    /**
     * Set all matches callback
     *
     * @param builder the scan settings builder
     */
    public static void setAllMatchesCallback(ScanSettings.Builder builder) {
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
    }

    /**
     * Turn torch off
     *
     * @param manager the camera manager
     */
    public static void turnTorchOff(CameraManager manager, String id) {
        try {
            manager.setTorchMode(id, false);
        } catch (CameraAccessException e) {
            throw rethrow(e);
        }
    }

    /**
     * Schedule an exact idle alarm
     *
     * @param am the alarm manager
     * @param triggerTime the trigger time
     * @param operation the pending intent
     */
    public static void scheduleExactIdleAlarm(AlarmManager am,
                                           long triggerTime,
                                           PendingIntent operation) {
        // Like scheduleIdleAlarm, but the alarm fires at triggerTime rather than within a window.
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime,
                operation);
    }

    /**
     * Set priority interruptions
     *
     * @param nm the notification manager
     */
    public static void setPriorityInterruptions(NotificationManager nm) {
        // Priority mode lets through only interruptions the user marked as priority.
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception propagates as is. The
        // RuntimeException return type lets callers write "throw rethrow(e)" so the compiler
        // treats the branch as ending.
        throw (T) thrown;
    }
}

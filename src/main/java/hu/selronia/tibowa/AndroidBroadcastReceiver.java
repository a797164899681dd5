/*
 * Has two roles. As a receiver, onReceive dispatches on the intent action: periodic work and
 * restart requests become MiBandIntentService actions, phone state changes go to
 * DeviceIntentService, and the listener check goes to AndroidNotificationListenerService. Its
 * static methods save the watch's address and name in the default shared preferences, queue a
 * CONNECT intent that carries the power-up and authenticate flags, record the connected flag, and
 * hand disconnecting and bonding to StringDecoder. notifyDevice, start, sendCommand, reset and
 * resetState only forward, unchanged, to connect or disconnect.
 */
package hu.selronia.tibowa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;

import app.watch.StringDecoder;

/**
 * Starts and stops the watch link for the rest of the app. Its statics choose the watch (address
 * and name kept in the default preferences) and connect or drop the link; as a receiver it takes
 * the periodic DO_WORK_SERVICE from WorkerMiB and the SERVICE_RESTART after boot, which set the
 * link up again through the command service, the phone's call state for DeviceIntentService, and
 * the screens' notification listener check for the listener.
 */
public final class AndroidBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are dropped here, because a switch on a null string would
        // throw NullPointerException.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "hu.selronia.tibowa.action.DO_WORK_SERVICE":
                // Periodic work: the link is checked and the battery level read.
                MiBandIntentService.enqueueAction(context, "AUTH_REQUEST");
                // Both actions are queued in this order, AUTH_REQUEST first, each as a separate
                // request.
                MiBandIntentService.enqueueAction(context, "READ_BATTERY_AND_TRACKER");
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                // The whole intent is passed on, so its extras reach the service unchanged.
                DeviceIntentService.startServiceOrForeground(context, intent);
                break;
            case "hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE":
                // The screens' check (sendCheckBroadcast): the listener answers on its pending intent.
                AndroidNotificationListenerService.startListenerService(context, intent, false);
                break;
            case "hu.selronia.tibowa.action.SERVICE_RESTART":
                // A restart queues only the authentication request, with no battery read.
                MiBandIntentService.enqueueAction(context, "AUTH_REQUEST");
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the chosen watch (when an address is given) and connects to it: powerUpWatch and
     * authenticate are passed to StringDecoder.connectToDevice.
     */
    public static void connect(Context context, String address, String name, boolean powerUpWatch, boolean authenticate, boolean restart) {
        // A null address leaves the stored address and name untouched; the name is written only
        // together with an address.
        if (address != null) {
            // apply writes to disk in the background, so readers in this process see the new
            // values at once, but they are saved to storage later.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("pref_mac_address", address).putString("pref_device_name", name).apply();
        }
        // The action is the service's prefix followed by CONNECT; the two flags travel as boolean
        // extras under the keys below.
        Intent intent = new Intent(MiBandIntentService.ACTION_PREFIX + "CONNECT");
        intent.putExtra("hu.selronia.tibowa.extra.POWER_UP_WATCH", powerUpWatch);
        intent.putExtra("hu.selronia.tibowa.extra.AUTHENTICATE", authenticate);
        // setPackage keeps the intent inside this app.
        intent.setPackage(context.getPackageName());
        MiBandIntentService.enqueue(context, intent);
    }

    // The other names callers use for connect.
    public static void notifyDevice(Context context, String address, String name, boolean powerUpWatch, boolean authenticate, boolean restart) {
        connect(context, address, name, powerUpWatch, authenticate, restart);
    }

    public static void start(Context context, String address, String name, boolean powerUpWatch, boolean authenticate, boolean restart) {
        connect(context, address, name, powerUpWatch, authenticate, restart);
    }

    public static void sendCommand(Context context, String address, String name, boolean powerUpWatch, boolean authenticate, boolean restart) {
        connect(context, address, name, powerUpWatch, authenticate, restart);
    }

    /**
     * Drops the link; the chosen watch is kept.
     */
    public static void disconnect(Context context) {
        StringDecoder.startDisconnect();
    }

    // The other names callers use for disconnect.
    public static void reset(Context context) {
        disconnect(context);
    }

    public static void resetState(Context context) {
        disconnect(context);
    }

    public static void setConnected(Context context, boolean connected) {
        // Only the stored flag changes; no connection is opened or closed here.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_mi_band_state_connected", connected).apply();
    }

    /**
     * Bonds with the watch, or removes the bond.
     */
    public static void setPairing(Context context, boolean paired) {
        StringDecoder.setBonded(paired);
    }
}

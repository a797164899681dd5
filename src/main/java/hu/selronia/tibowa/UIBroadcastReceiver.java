/*
 * Receives broadcasts, handles a few actions at once, and hands the rest to
 * ForegroundIntentService, which runs dispatchIntent off the main thread. onReceive ignores
 * everything until the AppComponent exists and is ready, then takes a 3-second wake lock.
 * Work-manager creation and cancellation and app-data refreshes are handled inline. The two
 * STATE_CHANGED actions are rewritten to ACL connect and disconnect and handed off. For a
 * hand-off, goAsync's PendingResult is stored in pendingResults under a fresh id, the id and a
 * routing tag go onto the intent, and dispatchIntent later removes and finishes that result.
 */
package hu.selronia.tibowa;

import androidx.core.content.ContextCompat;

import app.AppHolder;
import app.di.ServiceLocator;

import connection.ConnectionHandler;

import watch.WorkScheduler;
import app.watch.AppConstants;
import app.watch.StringDecoder;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.preference.Lpt1;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.multiprocess.RemoteWorkManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class UIBroadcastReceiver extends BroadcastReceiver {

    /**
     * Maps a Long id to the PendingResult kept between onReceive and dispatchIntent. Lookups use
     * getLongExtra's boxed Long, so a matching id finds its entry.
     */
    public static final ConcurrentHashMap pendingResults = new ConcurrentHashMap();
    /**
     * incrementAndGet returns 1 first, so no stored id ever equals the -1 default that
     * dispatchIntent uses when the extra is missing.
     */
    public static final AtomicLong resultIdCounter = new AtomicLong();
    /**
     * Time in milliseconds of the last synthetic STATE_OFF broadcast; it is read and written only
     * inside the synchronized dispatchIntent.
     */
    public static long lastStateOffTime = 0;

    public UIBroadcastReceiver() {
    }

    /**
     * Used to confirm that Bluetooth really reports disabled before a synthetic disconnect is
     * sent.
     */
    public static boolean isEnabled() {
        return ServiceLocator.getAppComponent().getBluetoothManager().getAdapter().isEnabled();
    }

    // Handles the intent and then finishes the pending result stored by onReceive().
    public static synchronized void dispatchIntent(final Context context, Intent intent) {
        // Intents without an action skip all handling but still reach the pending-result release
        // below.
        if (intent != null && intent.getAction() != null) {
            try {
                String networkId;
                String deviceAddress;
                Intent newIntent;
                // The configured watch address is read before the switch for every action; any
                // exception here or below is caught and logged.
                networkId = AppHolder.getDeviceHolder().device.address;
                int EXTRA_DEVICE_STATE = 0;
                long now;
                switch (intent.getAction()) {

                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        deviceAddress = StringDecoder.getDeviceExtra(intent);
                        // ACL events for other devices are ignored; only the configured watch
                        // address counts.
                        if (networkId != null && networkId.equals(deviceAddress)) {
                            switch (intent.getAction()) {
                                case BluetoothDevice.ACTION_ACL_CONNECTED:
                                    AndroidBroadcastReceiver.setConnected(context, true);
                                    // The connected state is saved before ConnectionHandler
                                    // processes the connect.
                                    ConnectionHandler.getInstance(ServiceLocator.getAppComponent()).handleIntent(intent);
                                    break;
                                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                                    // The connection state is saved before the pending device is
                                    // cleared and the disconnect is handled.
                                    AndroidBroadcastReceiver.setConnected(context, false);
                                    StringDecoder.closeIfAdapterDisabled();
                                    ConnectionHandler.getInstance(ServiceLocator.getAppComponent()).handleIntent(intent);
                                    break;

                            }
                        }
                        break;
                    // All three boot variants only ask AndroidBroadcastReceiver to restart the
                    // service.
                    case Intent.ACTION_BOOT_COMPLETED:
                    case "android.intent.action.QUICKBOOT_POWERON":
                    case Intent.ACTION_REBOOT:
                        newIntent = new Intent(context, AndroidBroadcastReceiver.class);
                        newIntent.setAction("hu.selronia.tibowa.action.SERVICE_RESTART");
                        context.sendBroadcast(newIntent);
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        EXTRA_DEVICE_STATE = 0;
                        if (intent.getExtras() != null) {
                            EXTRA_DEVICE_STATE = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
                            if (EXTRA_DEVICE_STATE == BluetoothAdapter.STATE_OFF) {

                                now = System.currentTimeMillis();
                                // Example: a STATE_OFF at now 10000 sets lastStateOffTime to
                                // 10000, one at 12000 is dropped because 12000 < 14000, and one at
                                // 14000 passes. A watch must be configured and the adapter must
                                // report disabled.
                                if (networkId != null && !isEnabled() && now >= lastStateOffTime + 4000L) {
                                    lastStateOffTime = now;
                                    // This broadcast returns to onReceive, is rewritten to
                                    // ACL_DISCONNECTED and is dispatched again, with the watch
                                    // address as EXTRA_DEVICE.
                                    newIntent = new Intent(context, UIBroadcastReceiver.class);
                                    newIntent.setAction("hu.selronia.tibowa.action.STATE_CHANGED_STATE_OFF");
                                    newIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, networkId);
                                    context.sendBroadcast(newIntent);
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                ServiceLocator.getErrorReporter().logError("UIBroadcastReceiver.onHandleIntent() " + intent.getAction(), e);
            }
        }
        final PendingResult pendingResult;
        // Runs after handling, whether it succeeded or threw, so the broadcast taken with goAsync
        // is finished. Removing the entry means each result is finished at most once.
        if ((pendingResults) != null && intent != null && (pendingResult = (PendingResult) (pendingResults).remove(intent.getLongExtra("hu.selronia.tibowa.extra.PENDING_RESULT_ID", -1L))) != null) {
            pendingResult.finish();
        }
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public final void onReceive(final Context context, Intent intent) {
        // Broadcasts that arrive before the component exists or is ready are dropped without a
        // wake lock or a hand-off.
        if (ServiceLocator.getAppComponent() == null) {
            return;
        }
        if (!ServiceLocator.getAppComponent().isReady()) {
            return;
        }
        // The wake lock lasts 3 × 1000 = 3000 ms and covers the short work below plus starting the
        // service.
        AppConstants.acquireWakeLock(3 * 1_000L, context, "UIBroadcastReceiver");
        switch (intent.getAction()) {
            case "hu.selronia.tibowa.action.DESTROY_WORK_MANAGER": {
                WorkScheduler workScheduler = WorkScheduler.INSTANCE;
                try {
                    // Cancels the unique periodic work that CREATE_WORK_MANAGER enqueues, then
                    // returns without a hand-off.
                    RemoteWorkManager.getInstance(context.getApplicationContext())
                            .cancelUniqueWork("MI_BANDAGE_TAG_WORKER_PERIODIC");
                    return;
                } catch (Exception e) {
                    Log.e("TiBoWa", "WorkManagerMiB.onDestroyUI() ", e);
                    return;
                }
            }
            case "hu.selronia.tibowa.action.STATE_CHANGED_STATE_OFF": {
                // Rewritten so that dispatchIntent treats it as a watch disconnect; the break
                // leads to the hand-off below.
                intent.setAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                break;
            }
            case "hu.selronia.tibowa.action.STATE_CHANGED_STATE_ON": {
                intent.setAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                break;
            }
            case "hu.selronia.tibowa.action.CREATE_WORK_MANAGER": {
                WorkScheduler workScheduler = WorkScheduler.INSTANCE;
                Constraints constraints = new Constraints.Builder().build();
                TimeUnit unit = TimeUnit.MINUTES;
                // The repeat interval is 30 minutes with a 5-minute flex, so each run falls in the
                // last 5 minutes of its 30-minute window. The first run waits 1 minute, and no
                // constraints are set.
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WorkerMiB.class, 30L, unit, 5L, unit)
                        .setInitialDelay(1L, unit)
                        .addTag(context.getPackageName())
                        .setConstraints(constraints)
                        .build();
                try {
                    // REPLACE swaps any existing schedule under this unique name for the new
                    // request.
                    RemoteWorkManager.getInstance(context.getApplicationContext())
                            .enqueueUniquePeriodicWork("MI_BANDAGE_TAG_WORKER_PERIODIC",
                            ExistingPeriodicWorkPolicy.REPLACE, request);
                } catch (Exception e) {
                    ServiceLocator.getErrorReporter().logError("WorkManagerMiB.onCreate() WorkManager.enqueueUniquePeriodicWork(): ExistingPeriodicWorkPolicy.KEEP"
                            + e.getMessage(), e);
                    try {
                        // A single retry with the same request; a second failure is only logged.
                        RemoteWorkManager.getInstance(context.getApplicationContext())
                                .enqueueUniquePeriodicWork("MI_BANDAGE_TAG_WORKER_PERIODIC",
                                ExistingPeriodicWorkPolicy.REPLACE, request);
                    } catch (Exception e1) {
                        ServiceLocator.getErrorReporter().logError("WorkManagerMiB.onCreate() WorkManager.enqueueUniquePeriodicWork(): ExistingPeriodicWorkPolicy.REPLACE"
                                + e1.getMessage(), e1);
                    }
                }
                return;
            }
            case "hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA": {
                // The stored connection state is refreshed, as for the connection times below.
                AndroidBroadcastReceiver.setConnected(context, StringDecoder.isConnected());
                return;
            }
            case "hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA_CONNECTED_DISCONNECTION_TIMES": {
                AndroidBroadcastReceiver.setConnected(context, StringDecoder.isConnected());
                return;
            }
            default:
                break;
        }
        // goAsync keeps the broadcast alive after onReceive returns; dispatchIntent must finish it
        // or the result stays held.
        final BroadcastReceiver.PendingResult pendingResult0 = goAsync();
        long _resultId = resultIdCounter.incrementAndGet();
        // The id travels on the intent so that dispatchIntent can find this result in
        // pendingResults.
        intent.putExtra("hu.selronia.tibowa.extra.PENDING_RESULT_ID", _resultId);
        pendingResults.put(_resultId, pendingResult0);
        // This tag makes ForegroundIntentService route the intent to dispatchIntent.
        intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_UI_ONLINE_INTENT_SERVICE");
        // The intent service runs dispatchIntent for it (by the tag above) off this thread.
        intent.setClass(context, ForegroundIntentService.class);
        // ContextCompat uses startForegroundService on API 26 and up and startService below,
        // matching the service's own startForeground call.
        ContextCompat.startForegroundService(context, intent);
    }
}

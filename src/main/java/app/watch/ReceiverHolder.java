/*
 * Routes the watch service's result broadcasts to the screen that asked for them, as one
 * BroadcastReceiver whose fixed kind decides in onReceive which screen type the weak reference is
 * cast to and what is updated. The fetch and upload constructors register themselves on an
 * application-level context and then enqueue a service request that carries a mutable
 * PendingIntent back to their own action, so the service's state reports come back here. Other
 * kinds get their screen through the public fields, set by whoever creates them. release
 * unregisters and drops the owner; after it, the owner-based kinds ignore every broadcast.
 */
package app.watch;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.room.lpT3;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import hu.selronia.tibowa.MiBandIntentService;
import app.ads.AdFragment;
import app.dispatch2.TaskDispatcher;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment;
import hu.selronia.tibowa.ui.main.MainFragment;
import hu.selronia.tibowa.ui.settings.SettingsFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

/**
 * A screen's receiver for the watch's results; kind picks the screen and what it does with the
 * answer. The screen is held weakly, so a late broadcast does not keep it alive.
 * Kind 0: a screen's read of one data type from the watch (ReceiverHolder(owner, dataType)): the
 * fetch's progress goes to the owner's ResultCallback, until release.
 * Kind 7: the find-watch dialog's signal strength (READ_RSSI_RESULT).
 * Kinds 2 and 11: the alarm and reminder editors' save result (SET_ALARM_RESULT,
 * SET_REMINDER_RESULT): the entry is stored (TaskDispatcher 7, lpT3's reminder case), after which
 * the editor closes. Kind 16: the weather screen's refresh result
 * (WEATHER_REFRESH_RESULT, 0 when new weather was stored). Made with an owner: the alarm list's
 * alarm results (SET_ALARM_RESULT, GET_ALARM_RESULT) reload the list; made with the settings screen:
 * a bond state change updates its Bluetooth pairing check box.
 * Kind 5: the contacts editor's SET_CONTACTS_RESULT closes it. Kind 10: the notifications screen's
 * listener check (NOTIFICATION_ACCESS_ENABLED) lets its add button open the editor.
 * Kinds 8 and 9: the home screen's end of a read (READ_BATTERY_AND_TRACKER_RESULT: the refresh
 * button comes back and the summary reloads) and its notification access check (a snackbar leads to
 * the access settings when access is off). Kind 14: the settings screen's exact alarm permission.
 * Kind 20: a watch-face screen's upload (ReceiverHolder(owner, type, time, file)): the upload's
 * states go to the owner's UploadCallback, WatchFaceUploadListener or TransferListener.
 */
public final class ReceiverHolder extends BroadcastReceiver {
    /** The broadcast a fetch started here reports its states under. */
    public static final String ACTION_FETCH_RESULT = MiBandIntentService.ACTION_PREFIX + "FETCH_DATA_RESULT";
    /** The broadcast an upload started or followed here reports its states under. */
    public static final String ACTION_UPLOAD_RESULT = MiBandIntentService.ACTION_PREFIX + "UPLOAD_FIRMWARE_RESULT";

    /**
     * Fixed at construction and only read in onReceive's switch; a kind without a case there makes
     * the receiver ignore everything.
     */
    public final int kind;
    /**
     * Read by kinds 0, 7, 16, 20 and -1; cleared by release, which makes those kinds return
     * without acting.
     */
    public WeakReference ownerRef;
    /**
     * Read by kinds 2, 11, 5, 10, 8, 9 and 14; no constructor here sets it, so for those kinds it
     * must be assigned before a broadcast arrives or the broadcast is ignored.
     */
    public WeakReference fragmentRef;
    /**
     * Kind 0's filter: every fetch holder listens on the same action, so only reports whose type
     * equals this one are passed on.
     */
    public DataType dataType;
    /**
     * Handed back to a WatchFaceUploadListener owner when an upload completes or is aborted.
     */
    public UpdateType updateType;
    /**
     * The context the receiver was registered on, kept so release can unregister from the same
     * one; null once released or when no constructor here registered it.
     */
    public Context context;

    /**
     * Sets only the kind; owner, fragment and context stay null, so this holder registers nothing.
     */
    public ReceiverHolder(int kind) {
        this.kind = kind;
    }

    /**
     * Kind -1 keeps its owner weakly and registers nothing itself; onReceive checks the owner's
     * type to decide between the alarm list and the settings screen.
     */
    public ReceiverHolder(Object owner) {
        this(-1);
        this.ownerRef = new WeakReference(owner);
    }

    /**
     * Kind 0: registers for the fetch's states and asks the watch for the data type's history.
     */
    public ReceiverHolder(Fragment owner, DataType dataType) {
        // The application context, not the fragment's, so the registration outlives the fragment's
        // view and release unregisters from the context that was registered; requireContext throws
        // if the fragment is not attached.
        this(0);
        this.ownerRef = new WeakReference<>(owner);
        this.dataType = dataType;
        this.context = owner.requireContext().getApplicationContext();
        // Registered before the fetch is enqueued, so the service's first state report cannot
        // arrive before there is a receiver for it.
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION_FETCH_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED);
        // setPackage limits the result broadcast to this app's package, matching the not-exported
        // registration.
        Intent result = new Intent(ACTION_FETCH_RESULT).setPackage(context.getPackageName());
        // Mutable, so the fetch's state extras are filled in when it sends.
        PendingIntent callback = PendingIntent.getBroadcast(context, dataType.ordinal(), result,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // The service reports back through the PendingIntent extra rather than replying directly,
        // so the fetch's result reaches every holder registered on ACTION_FETCH_RESULT.
        Intent fetch = new Intent(MiBandIntentService.ACTION_PREFIX + "FETCH_DATA");
        fetch.putExtra("hu.selronia.tibowa.extra.FETCH_TYPE", dataType);
        fetch.putExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT", callback);
        MiBandIntentService.enqueue(context, fetch);
    }

    /**
     * Kind 20: registers for the upload's states and sends the file (its path) of the given type to
     * the watch; with no file it only follows the upload that runs (start asks for its state).
     */
    public ReceiverHolder(Object owner, UpdateType type, long time, String file) {
        // Unlike kind 0, no Fragment is needed: any object implementing one of the upload listener
        // types can own the holder.
        this(20);
        this.ownerRef = new WeakReference<>(owner);
        this.updateType = type;
        this.context = AppComponent.getInstance();
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION_UPLOAD_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent upload = new Intent(MiBandIntentService.ACTION_PREFIX + "UPLOAD_FIRMWARE");
        upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE", type);
        // Request code 20 is shared by every upload, so all uploads reuse one PendingIntent, whose
        // extras FLAG_UPDATE_CURRENT replaces.
        upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT", uploadCallback(context));
        upload.putExtra("hu.selronia.tibowa.extra.INDEX_SERVER_TIME", time);
        if (file != null) {
            // The path travels as UTF-8 bytes, not as a String extra.
            upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_FILE_PATH", file.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // Only enqueued when there is a file; with null the holder just listens, and start
            // asks for the state of the upload already running.
            MiBandIntentService.enqueue(context, upload);
        }
    }

    /** Asks the service for the state of the upload of the given type that runs. */
    public static void start(Object owner, UpdateType type) {
        Context context = AppComponent.getInstance();
        // The answer comes back through the same shared callback as the upload itself, so any
        // registered kind-20 holder receives it as an IS_STARTED state.
        Intent status = new Intent(MiBandIntentService.ACTION_PREFIX + "UPLOAD_FIRMWARE_STATUS");
        status.putExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE", type);
        status.putExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT", uploadCallback(context));
        MiBandIntentService.enqueue(context, status);
    }

    /** Cancels the upload that runs. */
    public static void cancel(Context context) {
        MiBandIntentService.enqueueAction(context, "UPLOAD_FIRMWARE_CANCEL");
    }

    /** Mutable, so the upload's state extras are filled in when it sends. */
    private static PendingIntent uploadCallback(Context context) {
        Intent result = new Intent(ACTION_UPLOAD_RESULT).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 20, result, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Drops the owner; with unregister, later states are no longer received.
     */
    public void release(Object owner, boolean unregister) {
        // Checking context makes a second release skip unregistering, because the first one set it
        // to null.
        if (unregister && context != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; it is caught so release can run for a holder that was never or
                // already unregistered.
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException alreadyUnregistered) {
            }
            context = null;
        }
        // Dropping the owner also stops a still-registered receiver from calling back into the
        // screen.
        if (ownerRef != null) {
            ownerRef.clear();
            ownerRef = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context parameter shadows the field here, so case 14 uses the receiving context,
        // which is never null, even after release.
        switch (kind) {
            case 0: {
                Object owner = ownerRef != null ? ownerRef.get() : null;
                FetchState state = (FetchState) intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE");
                DataType type = (DataType) intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE");
                // The instanceof check also handles a collected or released owner, since null is
                // not an instance of anything. Example: a holder for BLOOD_OXYGEN_MEASURED returns
                // here on a report typed PULSE_MEASURED.
                if (!(owner instanceof ResultCallback) || state == null || type != dataType) {
                    return;
                }
                ResultCallback callback = (ResultCallback) owner;
                // Defaults to -1, so a report without data counts as a failure at END.
                int data = intent.getIntExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", -1);
                switch (state) {
                    case START:
                        callback.onAbstractEvent();
                        return;
                    case DATA:
                        callback.onNative(data);
                        return;
                    case SAVE_START:
                        callback.onDefaultEvent();
                        return;
                    case SAVE:
                        callback.onClassEvent();
                        return;
                    case END:
                        // -1 is a failed or refused fetch.
                        if (data >= 0) {
                            callback.onImport(type);
                        } else {
                            callback.onFinally();
                        }
                        return;
                    default:
                        return;
                }
            }
            case 7: {
                // binding is checked so a report arriving after the dialog's view is gone does not
                // touch views.
                HaylouSearchDialogFragment fragment = ownerRef != null ? (HaylouSearchDialogFragment) ownerRef.get() : null;
                if (fragment != null && fragment.binding != null) {
                    // A report without the extra shows a strength of 0.
                    fragment.rssi = intent.getIntExtra("hu.selronia.tibowa.extra.RSSI", 0);
                    fragment.updateSignal();
                }
                return;
            }
            case 2:
            case 11: {
                AdFragment fragment = fragmentRef != null ? (AdFragment) fragmentRef.get() : null;
                // isAdded keeps a late result from starting a database write for an editor that
                // has already closed.
                if (fragment != null && fragment.isAdded()) {
                    // The watch took it: the editor's entry is stored (updated or inserted) on the
                    // database's executor, which then closes the editor.
                    AppDatabase database = AppComponent.getInstance().getDatabase();
                    // The work is handed to the executor so the database write runs off the thread
                    // onReceive is called on.
                    if (fragment instanceof AlarmEditFragment) {
                        ((AlarmEditFragment) fragment).hideKeyboard();
                        ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new TaskDispatcher(7, fragment, database));
                    } else {
                        ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new lpT3(29, fragment, database));
                    }
                }
                return;
            }
            case 5: {
                // The contacts editor's SET_CONTACTS_RESULT: the list was stored and sent, the editor closes.
                CallContactsEditFragment fragment = fragmentRef != null ? (CallContactsEditFragment) fragmentRef.get() : null;
                // Both calls need the fragment still attached, hence the isAdded check.
                if (fragment != null && fragment.isAdded()) {
                    fragment.hideKeyboardAndScroll();
                    fragment.pauseBannerAd();
                }
                return;
            }
            case 10: {
                // The listener's answer to the notifications screen's check: while it runs with
                // access granted, the screen's add button opens the editor.
                hu.selronia.tibowa.ui.notifications.NotificationFragment fragment = fragmentRef != null
                        ? (hu.selronia.tibowa.ui.notifications.NotificationFragment) fragmentRef.get() : null;
                if (fragment != null) {
                    // A missing extra counts as no access.
                    fragment.updatesPaused = intent.getBooleanExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED", false);
                }
                return;
            }
            case 16: {
                WeatherMainFragment fragment = ownerRef != null ? (WeatherMainFragment) ownerRef.get() : null;
                if (fragment != null && fragment.isAdded()) {
                    fragment.hideLoadingIndicator();
                    // A missing result reads as -1, so the view model reloads only when the
                    // refresh reported 0; example: 0 reloads from the screen's arguments, while 1
                    // or no extra skips the reload.
                    if (intent.getIntExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1) == 0 && fragment.viewModel != null) {
                        fragment.viewModel.onCreate(fragment.getArguments());
                    }
                    // Called whatever the result, after the loading indicator is hidden.
                    fragment.refreshWeather(null);
                }
                return;
            }
            case 8: {
                MainFragment fragment = fragmentRef != null ? (MainFragment) fragmentRef.get() : null;
                // Needs the view binding, so a result after the view is destroyed changes nothing.
                if (fragment != null && fragment.binding != null) {
                    // Undoes the refresh state: the button comes back enabled and the progress
                    // indicator is removed.
                    fragment.binding.refreshButton.setEnabled(true);
                    fragment.binding.refreshButton.setVisibility(android.view.View.VISIBLE);
                    fragment.binding.refreshProgress.setVisibility(android.view.View.GONE);
                    if (fragment.viewModel != null) {
                        // Passing null reloads the summary with no arguments.
                        fragment.viewModel.onCreate(null);
                    }
                }
                return;
            }
            case 9: {
                MainFragment fragment = fragmentRef != null ? (MainFragment) fragmentRef.get() : null;
                // Acts only when access is reported off or the extra is missing, so a granted
                // access shows nothing.
                if (fragment != null && fragment.isAdded()
                        && !intent.getBooleanExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED", false)) {
                    com.bumptech.glide.PRn.G(fragment.requireActivity()).switch_();
                }
                return;
            }
            case 14: {
                SettingsFragment fragment = fragmentRef != null ? (SettingsFragment) fragmentRef.get() : null;
                // canScheduleExactAlarms only exists from API 31 (S), so older systems leave the
                // check box untouched rather than calling a method that is not there.
                if (fragment != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    androidx.preference.CheckBoxPreference preference = fragment.findPreference("pref_diagnostic_permission_schedule_exact_alarm");
                    if (preference != null) {
                        // Reflects the system's current permission, not anything carried in the
                        // broadcast.
                        preference.setChecked(((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms());
                    }
                }
                return;
            }
            case 20: {
                Object owner = ownerRef != null ? ownerRef.get() : null;
                FirmwareState state = (FirmwareState) intent.getSerializableExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE");
                // Unlike kind 0, there is no type filter: every kind-20 holder acts on every
                // upload report.
                if (owner == null || state == null) {
                    return;
                }
                // Defaults to -1, so a report without data reads as no upload running for
                // IS_STARTED and as a failure for END.
                int data = intent.getIntExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", -1);
                // An owner may implement several of the three listener types; every one it
                // implements is called, in this order.
                hu.selronia.tibowa.ui.watch_face.UploadCallback catalogue = owner instanceof hu.selronia.tibowa.ui.watch_face.UploadCallback ? (hu.selronia.tibowa.ui.watch_face.UploadCallback) owner : null;
                hu.selronia.tibowa.ui.watch_face.WatchFaceUploadListener custom = owner instanceof hu.selronia.tibowa.ui.watch_face.WatchFaceUploadListener ? (hu.selronia.tibowa.ui.watch_face.WatchFaceUploadListener) owner : null;
                hu.selronia.tibowa.ui.watch_face.TransferListener editor = owner instanceof hu.selronia.tibowa.ui.watch_face.TransferListener ? (hu.selronia.tibowa.ui.watch_face.TransferListener) owner : null;
                switch (state) {
                    case IS_STARTED:
                        // 0: an upload of this type runs. None runs (the link cut it): the
                        // catalogue sends its face again.
                        if (custom != null) {
                            // Example: data 0 tells the custom listener true and leaves the
                            // catalogue alone; data 1 or a missing value tells it false and
                            // reports a failure to the catalogue.
                            custom.onUploadStateChanged(data == 0);
                        }
                        if (catalogue != null && data != 0) {
                            catalogue.onUploadFailed(true);
                        }
                        return;
                    case START:
                        // data is the size to send.
                        if (catalogue != null) catalogue.onUploadStarted(data);
                        if (custom != null) custom.onUploadStarted(data);
                        if (editor != null) editor.onUploadStarted(data);
                        return;
                    case DATA:
                        // data is the offset sent so far.
                        if (catalogue != null) catalogue.onUploadProgress(data);
                        if (custom != null) custom.onUploadProgress(data);
                        if (editor != null) editor.onUploadProgress(data);
                        return;
                    case END:
                        // A negative result is a failed, refused or cancelled upload.
                        if (data >= 0) {
                            // Nothing follows the upload: the catalogue closes its card.
                            if (catalogue != null) catalogue.onUploadFinished(false);
                            // The custom listener gets the holder's own upload type rather than
                            // anything read from the broadcast.
                            if (custom != null) custom.onUploadCompleted(updateType);
                            if (editor != null) editor.onUploadFinished(true);
                        } else {
                            if (catalogue != null) catalogue.onUploadFailed(false);
                            // Only the editor receives both outcomes through one call, told apart
                            // by its boolean.
                            if (custom != null) custom.onUploadAborted(updateType);
                            if (editor != null) editor.onUploadFinished(false);
                        }
                        return;
                    default:
                        return;
                }
            }
            case -1: {
                Object owner = ownerRef != null ? ownerRef.get() : null;
                // The two owner checks are independent, so an owner of neither type makes the
                // broadcast a no-op.
                if (owner instanceof AlarmFragment && ((AlarmFragment) owner).adapter != null) {
                    ((AlarmFragment) owner).adapter.refresh();
                }
                if (owner instanceof SettingsFragment) {
                    androidx.preference.CheckBoxPreference preference = ((SettingsFragment) owner).findPreference("pref_diagnostic_bluetooth_pairing");
                    // Other devices' bond changes arrive on the same broadcast; only the one whose
                    // address equals the paired watch's updates the box.
                    android.bluetooth.BluetoothDevice device = intent.getParcelableExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE);
                    String address = app.AppHolder.getDeviceHolder().device.address;
                    // A null stored address never equals a device's address, so no box changes
                    // when no watch is paired.
                    if (preference != null && device != null && device.getAddress().equals(address)) {
                        // Only BOND_BONDED checks the box; bonding and unbonded both clear it.
                        preference.setChecked(device.getBondState() == android.bluetooth.BluetoothDevice.BOND_BONDED);
                    }
                }
                return;
            }
            // Any other kind ignores every broadcast.
            default:
        }
    }
}

/*
 * Connects to a Bluetooth device in the background and applies the outcome to the main fragment.
 * doInBackground makes up to two connection attempts and returns a four-slot array of name,
 * address, firmware and hardware, the last two null here, once the device reports a supported
 * watch type; otherwise it returns null. onPostExecute works only while the host activity is
 * alive: it hides the progress, shows a found or not-supported message and logs an analytics event
 * at most once per seven days. It then stores address and name, and on a new address clears
 * settings tied to the old watch type and starts a reconnect. onCancelled only hides the progress.
 */
package app.ui;

import app.watch.WatchHelper;
import app.watch.StringDecoder;
import app.watch.SettingsViewModel;
import app.watch.PreferenceStore;
import app.watch.ExitHelper;
import app.watch.ErrorReporter;
import app.watch.AppComponent;
import app.ads.BillingBaseActivity;
import app.di.ServiceLocator;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.cOM1_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.util.concurrent.TimeUnit;

public final class DeviceDiscoverTask extends AsyncTask {
    public final MainFragment fragment;
    /**
     * address is the device to connect to; after a successful connection it is compared with
     * expectedAddress to decide whether to pause before returning.
     */
    public final String address;
    public final String deviceName;
    public final String expectedAddress;
    public final View rootView;

    public DeviceDiscoverTask(MainFragment fragment, String address, String deviceName, String expectedAddress, CoordinatorLayout view) {
        super();
        this.fragment = fragment;
        this.address = address;
        this.deviceName = deviceName;
        this.expectedAddress = expectedAddress;
        this.rootView = view;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        StringDecoder.closeIfAdapterDisabled();

        // Two passes. A null connection waits 2 s only after the first pass, and an exception
        // waits 2 s on every pass and is logged with its index, so the worst case sleeps about 4 s
        // before null is returned. A connection whose name is missing or unsupported is closed,
        // and the next pass starts without waiting.
        for (int i = 0; i < 2; ++i) {
            try {
                String address = this.address;
                SettingsViewModel watchType = WatchHelper.findWatchType(this.deviceName);
                StringDecoder connection;
                // Any other code synchronizing on the StringDecoder class waits for this connect
                // call, and vice versa.
                synchronized (StringDecoder.class) {
                    connection = StringDecoder.connectToDevice(address, false, false, watchType, null);
                }

                // try-with-resources closes the connection when the pass ends, including on the
                // early return; a null resource is simply not closed.
                try (StringDecoder resource = connection) {
                    if (connection != null) {
                        // The reported name is read from the static StringDecoder.bluetoothDevice
                        // field, and a null name fails the check below.
                        String name = StringDecoder.bluetoothDevice != null ? StringDecoder.bluetoothDevice.getName() : null;
                        if (name != null && !this.deviceName.isEmpty() && WatchHelper.findWatchType(name).isSupported()) {
                            if (!this.address.equals(this.expectedAddress)) {
                                // When the connected address differs from expectedAddress,
                                // legacyMode is set for API levels below 26 and the task pauses
                                // for up to six 50 ms sleeps (about 300 ms), stopping early on
                                // interrupt.
                                StringDecoder.legacyMode = !(Build.VERSION.SDK_INT >= 26);
                                int attempt = 0;

                                while (attempt < 6) {
                                    try {
                                        Thread.sleep(50L);
                                        ++attempt;
                                    } catch (InterruptedException e) {
                                        break;
                                    }
                                }
                            }

                            // Slots 2 and 3 (firmware, hardware) are null here, so onPostExecute
                            // stores neither and, on a watch-type change, removes any saved
                            // values.
                            return new String[]{name, this.address, null, null};
                        }
                    } else if (i < 1) {
                        // wait before the next connection attempt
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            } catch (Exception e) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException interrupted) {
                }
                // Each failed pass is logged together with its index and the device name.
                ErrorReporter reporter = ServiceLocator.getComponent();
                String message = cOM1_2.import_(i, "MainFragment.onDiscoverResult() index: ", ", ").append(this.deviceName).toString();
                ((AppComponent) reporter).logError(message, e);
            }
        }

        // Reached after both passes fail; onPostExecute treats null as an unsupported device.
        return null;
    }

    @Override
    public final void onCancelled(Object o) {
        // The activity checks stop UI work once the fragment is detached or its activity is
        // finishing or destroyed.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isDestroyed() && !this.fragment.getActivity().isFinishing()) {
            MainFragment.hideProgress(this.fragment);
        }

    }

    @Override
    public final void onPostExecute(Object o) {
        String[] result = (String[]) o;
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isDestroyed() && !this.fragment.getActivity().isFinishing()) {
            MainFragment.hideProgress(this.fragment);
            if (result != null) {
                String foundName = result[0];
                String displayName;
                if (foundName != null) {
                    displayName = foundName.trim();
                } else {
                    displayName = this.fragment.getString(2132017437);
                }

                BillingBaseActivity activity = (BillingBaseActivity) this.fragment.getActivity();
                long lastDiscoverTime = this.fragment.getPreferences().getLong("pref_discover_last_time", 0L);
                // The timestamp is stale when the last logged discovery is more than seven days
                // old (604,800,000 ms); with the default of 0 the first discovery always counts.
                boolean isTimestampStale = TimeUnit.DAYS.toMillis(7L) + lastDiscoverTime < System.currentTimeMillis();
                if (activity != null && isTimestampStale) {
                    // The new time is saved before the event is logged, which limits the event to
                    // one per seven days.
                    this.fragment.getPreferences().edit().putLong("pref_discover_last_time", System.currentTimeMillis()).apply();
                    Bundle bundle = new Bundle();
                    StringBuilder res = new StringBuilder("name: ").append(displayName).append(", ");
                    res.append(BillingBaseActivity.firmwareLabel).append(": ").append(ServiceLocator.getAppComponent().getPreferenceStore().getFirmware());

                    bundle.putString("item_id", res.toString());
                    bundle.putString("content_type", "discover_mi_band.conn_devices.supported");
                    ((AppComponent) ServiceLocator.getComponent()).logEvent(bundle, "select_content");
                }

                com.bumptech.glide.PRn.E(this.rootView, this.fragment.getString(2132017640, displayName), 0).show();
            } else {
                String unsupportedName = this.fragment.getString(2132017437);
                com.bumptech.glide.PRn.E(this.rootView, this.fragment.getString(2132017641, unsupportedName), 0).show();
            }

            MainFragment fragment = this.fragment;
            // Second phase, on a non-null result only: store the result and switch devices if the
            // address is new.
            if (fragment.getActivity() != null && result != null) {
                String deviceName = result[0].trim();
                String address = result[1];
                String firmware = result[2];
                String hardware = result[3];
                // Firmware and hardware are written only when present.
                if (firmware != null) {
                    fragment.getAdConfig().putString("pref_firmware", firmware);
                }

                if (hardware != null) {
                    fragment.getAdConfig().putString("pref_hardware", hardware);
                }

                // currentAddress is the device in use before this result is applied.
                String currentAddress = app.AppHolder.getDeviceHolder().device.address;
                String savedName = fragment.getAdConfig().getDeviceName();
                // The previous device name comes from the ad config store; otherwise it is moved
                // out of the plain preferences by reading and then removing pref_device_name.
                if (savedName == null) {
                    savedName = fragment.getPreferences().getString("pref_device_name", null);
                    if (savedName != null) {
                        fragment.getPreferences().edit().remove("pref_device_name").apply();
                    }
                }

                // The new address and name are saved here, while savedName still holds the
                // previous name for the type comparison below.
                fragment.getPreferences().edit().putString("pref_mac_address", address).putString("pref_device_name", deviceName).apply();
                SettingsViewModel newType = ServiceLocator.getAppComponent().getSettingsViewModel();
                // Only a change of address takes the re-pairing path; the same address just
                // notifies the broadcast receiver.
                if (!address.equals(currentAddress)) {
                    MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                    mainActivity.handleIntent(mainActivity.getIntent());
                    SettingsViewModel type;
                    if (savedName != null) {
                        type = WatchHelper.findWatchType(savedName);
                    } else {
                        type = null;
                    }

                    // a different watch type: drop the settings of the previous one
                    if (newType != type) {
                        // Equal types keep all per-device settings. A different type, including
                        // type null when no previous name exists, clears the watch-face caches and
                        // device parameters.
                        fragment.getPreferences().edit().remove("pref_key_watch_face_firmware_set").remove("pref_key_watch_face_index_last_time")
                                .remove("pref_key_watch_face_json_last_update_time").remove("pref_key_watch_face_json")
                                .remove("pref_key_watch_face_favorites").apply();
                        fragment.getAdConfig().remove("pref_device_parameters");
                        fragment.getAdConfig().remove("pref_device_dial_parameters");
                        // The flag tests differ in direction: sync and touch keys are cleared when
                        // the new type has those features, and device-feature and blood-oxygen
                        // keys when it lacks them.
                        if (newType.hasSyncSettings()) {
                            fragment.getAdConfig().remove("pref_fetch_sync_interval");
                            fragment.getAdConfig().remove("pref_fetch_sync_auto_items");
                        }

                        if (!newType.hasDeviceParameters()) {
                            fragment.getAdConfig().removeAll(PreferenceStore.deviceFeatureKey, PreferenceStore.deviceFeatureSettingKey);
                        }

                        if (newType.hasTouchPatterns()) {
                            fragment.getAdConfig().removeAll("pref_touch_music_volume_up_pattern", "pref_touch_music_volume_up_value", "pref_touch_music_volume_down_pattern", "pref_touch_music_volume_down_value");
                        }

                        if (!newType.isBloodOxygenEnabled()) {
                            fragment.getAdConfig().removeAll("pref_blood_oxygen", "pref_blood_oxygen_time_start", "pref_blood_oxygen_time_end", "pref_blood_oxygen_time_interval");
                        }

                        // A firmware or hardware value not reported by this discovery is removed,
                        // so no value from the previous watch remains.
                        if (firmware == null) {
                            fragment.getAdConfig().remove("pref_firmware");
                        }

                        if (hardware == null) {
                            fragment.getAdConfig().remove("pref_hardware");
                        }
                    }

                    // The device is marked paired before any reconnect is started.
                    fragment.getAdConfig().putString("pref_auth", "COOPERATION");
                    fragment.getAdConfig().putBoolean(PreferenceStore.keyDevicePaired, true);

                    ExitHelper.invalidate();
                    // On API 26 and above the reconnect is deferred 1.5 s through a
                    // FragmentRunnable posted on the discover button; below that the broadcast
                    // receiver is notified at once.
                    if (Build.VERSION.SDK_INT >= 26) {
                        fragment.binding.discoverButton.postDelayed(new FragmentRunnable(fragment, 2), 1500L);
                    } else {
                        AndroidBroadcastReceiver.notifyDevice(fragment.getContext(), address, deviceName, true, false, true);
                    }

                    // performClick runs the discover button's click handler immediately, well
                    // before the delayed runnable fires.
                    fragment.binding.discoverButton.performClick();
                } else {
                    AndroidBroadcastReceiver.notifyDevice(fragment.getContext(), address, deviceName, false, true, true);
                }

                // Runs for both the new-address and same-address cases.
                fragment.refreshDevice();
            }

        }
    }
}

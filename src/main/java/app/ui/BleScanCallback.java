/*
 * Runs a low-latency BLE scan for the discovery bottom sheet, starting it from the constructor,
 * and turns each scan result into a DiscoverItem row in the fragment's list. The fragment is held
 * weakly, and a result is dropped unless the fragment still exists, is resumed and has its
 * adapter. The fragment's discoveredDevices map, keyed by address, keeps one row per device; later
 * results for a known address can only fill in a missing name. Batched results go through the same
 * single-result path. A scan failure logs an analytics event and then calls stopScanning, which
 * ends the scan and clears every reference, after which the callbacks do nothing.
 */
package app.ui;

import app.ads.BillingBaseActivity;
import app.bluetooth.ScanSettingsHelper;
import app.companion.CompanionHelpers;
import app.di.ServiceLocator;
import app.watch.AppComponent;
import app.watch.SettingsViewModel;
import app.watch.WatchHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Bundle;

import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BleScanCallback extends ScanCallback {
    /**
     * Compared against each result's address to mark the saved watch; it must be non-null, because
     * equals is called on it for every result.
     */
    public final String deviceAddress;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Weak so that this callback, which the scanner holds until stopScan, does not keep a closed
     * fragment alive; stopScanning sets it to null.
     */
    public WeakReference<MainDiscoverBottomSheetFragment> fragmentRef;
    public BluetoothManager bluetoothManager;
    public BluetoothLeScanner scanner;

    public BleScanCallback(MainDiscoverBottomSheetFragment fragment,
                           BluetoothManager btManager,
                           BluetoothAdapter btAdapter,
                           String deviceAddress) {
        this.fragmentRef = new WeakReference<>(fragment);
        bluetoothManager = btManager;
        bluetoothAdapter = btAdapter;
        this.deviceAddress = deviceAddress;
        // Bluetooth must be on here: getBluetoothLeScanner returns null when the adapter is off,
        // and startScan below calls this scanner directly.
        scanner = btAdapter.getBluetoothLeScanner();
        // The empty filter list reports every advertising device; recognising watches happens
        // later, by name.
        List<ScanFilter> filters = new ArrayList<>();
        final ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // These extra builder settings are applied only on the API levels named in each check.
        if (Build.VERSION.SDK_INT >= 26) {
            CompanionHelpers.disableLegacyScan(builder);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ScanSettingsHelper.setCallbackType(builder);
            ScanSettingsHelper.setMatchMode(builder);
            ScanSettingsHelper.setNumOfMatches(builder);
        }

        // start scanning
        scanner.startScan(filters, builder.build(), this);
    }

    /**
     * The scan is stopped only while the callback is live and Bluetooth is on, but the fields are
     * cleared in every case. A repeat call short-circuits on the null fragmentRef and only clears
     * the fields again.
     */
    public final void stopScanning() {
        if (fragmentRef != null && bluetoothAdapter.isEnabled()) {
            if (scanner != null) {
                // Buffered results are flushed to this callback while fragmentRef is still set, so
                // they are processed once more before the stop.
                scanner.flushPendingScanResults(this);
                scanner.stopScan(BleScanCallback.this);
            }
        }
        scanner = null;
        fragmentRef = null;
        bluetoothManager = null;
        bluetoothAdapter = null;
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        // Each batched result is handled as if delivered on its own; onScanResult ignores the
        // callback-type argument.
        for (ScanResult r : results) {
            onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, r);
        }
    }

    @Override
    public final void onScanFailed(int n) {
        // The error code is not inspected. The failure event is logged only while the activity is
        // attached and discoveryDue is set, and the scan is stopped only if the fragment still
        // exists.
        if (fragmentRef != null && fragmentRef.get() != null) {
            if (fragmentRef.get().getActivity() != null
                    && fragmentRef.get().discoveryDue) {
                Bundle b = new Bundle();
                // The "false" item id marks this event as a failed scan.
                b.putString("item_id", "false");
                b.putString("content_type", "discover_mi_band.scan_devices.failed");
                ((AppComponent) ServiceLocator.getComponent())
                        .logEvent(b, "select_content");
            }
            stopScanning();
        }
    }

    @Override
    public final void onScanResult(int n, ScanResult result) {
        BluetoothDevice btDevice = result.getDevice();
        if (btDevice != null) {
            // Results are ignored after stopScanning, after the fragment is collected, while it is
            // not resumed, or before its adapter exists.
            if (fragmentRef != null && fragmentRef.get() != null) {
                if (fragmentRef.get().isResumed()) {
                    if (fragmentRef.get().discoveryAdapter != null) {
                        MainDiscoverBottomSheetFragment self = fragmentRef.get();
                        boolean isTarget = deviceAddress.equals(btDevice.getAddress());
                        DiscoverItem deviceItem
                                = (DiscoverItem) fragmentRef.get().discoveredDevices.get(btDevice.getAddress());
                        // A new address gets a new row; a known address only goes through the name
                        // back-fill in the else branch.
                        if (deviceItem == null) {
                            SettingsViewModel watchBatteryState;
                            // A null name and an empty name are treated alike, and both pass null
                            // to the type lookup.
                            if (btDevice.getName() == null || btDevice.getName().isEmpty()) {
                                watchBatteryState = WatchHelper.findWatchType(null);
                            } else {
                                watchBatteryState = WatchHelper.findWatchType(btDevice.getName());
                            }
                            boolean connected = false;
                            // The system GATT state decides "connected" for any device. For the
                            // saved watch the value is then replaced by
                            // StringDecoder.isConnected(), so it shows as connected only when both
                            // checks agree.
                            if (bluetoothManager.getConnectionState(btDevice, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED) {
                                connected = true;
                            }
                            if (isTarget && connected) {
                                connected = app.watch.StringDecoder.isConnected();
                            }
                            // The row keeps the RSSI of this first result; later results for the
                            // same address do not update it.
                            DiscoverItem discoverItem =
                                    new DiscoverItem(btDevice, watchBatteryState, btDevice.getName(),
                                            isTarget, connected, result.getRssi());
                            // The address is recorded before the list is refreshed, so the next
                            // result for it takes the update branch instead of adding a duplicate
                            // row.
                            fragmentRef.get().discoveredDevices
                                    .put(btDevice.getAddress(), discoverItem);
                            self.discoveryAdapter.items.add(discoverItem);
                            self.discoveryAdapter.notifyDataSetChanged();
                            self.recyclerView.invalidateItemDecorations();
                            // The discovery event is sent only for named devices while
                            // discoveryDue is set; its item id combines the device name with the
                            // firmware value stored in preferences.
                            if (((BillingBaseActivity) fragmentRef.get().getActivity()) != null &&
                                    (btDevice.getName() != null) && fragmentRef.get().discoveryDue) {
                                Bundle b = new Bundle();
                                b.putString("item_id", "name: " + btDevice.getName()
                                        + ", " + BillingBaseActivity.typeOne + ": "
                                        + ServiceLocator.getInstance().getPreferences().getFirmware());
                                b.putString("content_type", "discover_mi_band.scan_devices");
                                ((AppComponent) ServiceLocator.getComponent()).logEvent(b,
                                        "select_content");
                            }
                        } else {
                            // A known row changes only while it lacks a name. The advertised name
                            // is used first; for the saved watch the device name stored in
                            // preferences is the fallback. The list is redrawn only when a name
                            // was actually set.
                            if (deviceItem.name == null || deviceItem.name.isEmpty()) {
                                if ((btDevice.getName() != null && !btDevice.getName().isEmpty())) {
                                    deviceItem.name = btDevice.getName();
                                    deviceItem.miBandType = WatchHelper.findWatchType(deviceItem.name);
                                } else if (isTarget) {
                                    deviceItem.name = ((AppComponent) ServiceLocator.getComponent())
                                            .getPreferences().getDeviceName();
                                    deviceItem.miBandType = WatchHelper.findWatchType(deviceItem.name);
                                }
                                if (deviceItem.name != null && !deviceItem.name.isEmpty()) {
                                    self.discoveryAdapter.notifyDataSetChanged();
                                    self.recyclerView.invalidateItemDecorations();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

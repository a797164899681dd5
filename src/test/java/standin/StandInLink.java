/*
 * Sets up a fake watch for Robolectric tests through three separate entry points. install must run
 * before the app calls connectGatt, because its interceptor does its work at each connection. The
 * interceptor loads the watch's services and current values into that gatt's shadow, wraps the
 * app's callback in WatchSide, marks the device connected in the manager, and only then raises the
 * connection event. After that, the app's GATT calls reach the watch through WatchSide, which
 * forwards each event and adds the watch's answers. advertise reaches only scans already running
 * and only posts to the main looper, so the test must idle it; link idles the looper itself.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Puts a StandInWatch on Robolectric's Bluetooth shadows: the adapter knows its device, running
 * LE scans hear its advertisement (advertise), a GATT connection to it is answered at once
 * (connected, services found), and what the app writes or reads reaches the watch, whose
 * notifications go back to the app's callback.
 */
public final class StandInLink {

    public static BluetoothDevice install(Context context, StandInWatch watch) {
        BluetoothManager manager = context.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = manager.getAdapter();
        // Turns the adapter on, so app code that checks whether it is enabled goes ahead.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(watch.address);
        shadowOf(device).setName(watch.name);
        // Runs on every GATT connection to this address, so a reconnect gets the services and the
        // watch's values loaded again.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            for (BluetoothGattService service : watch.getServices()) {
                shadow.addDiscoverableService(service);
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    // Lets the shadow accept the app's request to enable notifications on this
                    // characteristic.
                    shadow.allowCharacteristicNotification(characteristic);
                    // A readable value is held on the characteristic, as a GATT server holds it.
                    characteristic.setValue(watch.read(characteristic.getUuid()));
                }
            }
            shadow.setRssi(watch.rssi);
            // Must follow getGattCallback, which yields the app's own callback, and precede
            // notifyConnection, so the connection event already passes through WatchSide.
            shadow.setGattCallback(new WatchSide(shadow.getGattCallback(), watch));
            // Lists the device as connected for the GATT profile, for app code that asks the
            // manager rather than waiting for the callback.
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
            // Comes last, so when the app hears it is connected, services, values and RSSI are
            // already in place.
            shadow.notifyConnection(watch.address);
        });
        return device;
    }

    /**
     * The watch advertises once: every running LE scan hears it, on the main thread as the
     * platform delivers scan results.
     */
    public static void advertise(Context context, StandInWatch watch) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(watch.address);
        // The advertisement bytes are parsed as a real scan record, and the timestamp is fixed at
        // 0.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(watch.advertisement()), watch.rssi, 0L);
        // Only callbacks registered at this moment are served; a scan started later never hears
        // this advertisement. Each result is only posted, so nothing arrives until the test idles
        // the main looper.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
        }
    }

    /**
     * The watch's link comes up (in range) or goes down: the system's ACL broadcast for it.
     */
    public static void link(Context context, StandInWatch watch, boolean up) {
        BluetoothDevice device = context.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(watch.address);
        Intent intent = new Intent(up ? BluetoothDevice.ACTION_ACL_CONNECTED : BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        context.sendBroadcast(intent);
        // Runs the queued broadcast now, so the app's receivers have handled it by the time link
        // returns.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Hands every event to the app's callback; after a write it delivers the watch's answers.
     */
    static final class WatchSide extends BluetoothGattCallback {
        /**
         * The callback the app passed when connecting. Events that WatchSide does not override,
         * such as descriptor reads, stop at BluetoothGattCallback's empty defaults and never reach
         * the app.
         */
        final BluetoothGattCallback app;
        final StandInWatch watch;

        WatchSide(BluetoothGattCallback app, StandInWatch watch) {
            this.app = app;
            this.watch = watch;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            // Each entry is a pair: the characteristic to notify, then its new bytes. If
            // watch.write returns two entries, the app gets onCharacteristicWrite followed by two
            // onCharacteristicChanged calls, in that order.
            for (Object[] notification : watch.write(characteristic.getUuid(), characteristic.getValue())) {
                BluetoothGattCharacteristic target = (BluetoothGattCharacteristic) notification[0];
                // Set before the callback, because the two-argument onCharacteristicChanged gives
                // the app only the characteristic, and the app reads the value from it.
                target.setValue((byte[]) notification[1]);
                app.onCharacteristicChanged(gatt, target);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The value is taken from the watch at read time, not at connection time, so the app
            // sees what the watch holds now.
            characteristic.setValue(watch.read(characteristic.getUuid()));
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            // The value argument is dropped; the app receives only the three-argument read,
            // carrying the watch's current value.
            onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            app.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyRead(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }
    }
}

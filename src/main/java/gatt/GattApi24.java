/*
 * Forwards to the connectGatt overload that takes a transport, passing TRANSPORT_LE, so a
 * dual-mode device is reached over Bluetooth LE rather than classic; autoConnect and the callback
 * pass through unchanged.
 */
package gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

/**
 * GATT calls that need API 24: the connection over LE transport.
 */
public final class GattApi24 {

    public static BluetoothGatt connectGattLe(BluetoothDevice device, Context context, boolean autoConnect, BluetoothGattCallback callback) {
        return device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
    }
}

/*
 * Wraps two Bluetooth calls that exist only from API 26, so callers must check the SDK level
 * before using them.
 */
package phy;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

/**
 * GATT calls that need API 26: the LE 2M PHY, at connect time and as the preferred PHY.
 */
public final class GattApi26 {

    public static BluetoothGatt connectGattLe2M(BluetoothDevice device, Context context, boolean autoConnect, BluetoothGattCallback callback) {
        // Connects over LE transport and asks for the 2M PHY at connect time.
        return device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_2M_MASK);
    }

    public static void setPreferredPhy(BluetoothGatt gatt) {
        // Prefers 2M for both sending and receiving; the option applies only to the coded PHY, so
        // no preference is set for it.
        gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
    }
}

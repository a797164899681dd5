/*
 * Wraps the hidden removeBond call through reflection, so any failure to find or run it becomes
 * false instead of an exception.
 */
package app.watch;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Bond handling for the settings screen's watch pairing box.
 */
public final class BondStateHelper {

    private BondStateHelper() {
    }

    /**
     * Removes the bond with the watch (removeBond is hidden from the public API, as in
     * StringDecoder.setBonded); true when the removal was started, false when there is no watch or
     * it failed.
     */
    public static boolean isBondingEnabled(Context context, BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        try {
            // The method is looked up by name on the runtime class. The Boolean it returns is
            // unboxed, and any lookup, access or invocation exception falls to the catch below.
            Method removeBondMethod = device.getClass().getMethod("removeBond");
            return (Boolean) removeBondMethod.invoke(device);
        } catch (Exception e) {
            return false;
        }
    }
}

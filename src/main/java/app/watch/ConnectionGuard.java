/*
 * Checks that the Bluetooth adapter exists and is turned on before a watch action. If it is not, a
 * short message is shown on the view and the method returns false so the caller can stop.
 */
package app.watch;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.PRn;

import hu.selronia.tibowa.R;

/**
 * The home screen's guard before it scans for, reads from or shows the watch: Bluetooth must be
 * on; when it is off the user is told so on the given view and the action stops.
 */
public final class ConnectionGuard {

    public static boolean checkConnected(Activity activity, View view) {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device without Bluetooth gives no manager or no adapter, and counts as off.
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        // With a null view the check still fails, just without a message.
        if (view != null) {
            PRn.E(view, activity.getString(R.string.miPackage_bluetooth_disabled), 0).show();
        }
        return false;
    }
}

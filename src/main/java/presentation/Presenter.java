/*
 * Builds a single-device association request filtered to one Bluetooth MAC address and passes it
 * to CompanionDeviceManager. The AssociationCallback holds the activity through a weak reference,
 * so the pending request does not keep the activity alive.
 */
package presentation;

import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;

import app.companion.AssociationCallback;

import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;

import java.lang.ref.WeakReference;

/**
 * Asks the system's companion device manager to associate the watch at a MAC address; the
 * outcome goes to the pairing activity through an AssociationCallback.
 */
public final class Presenter {
    public final int kind;

    public Presenter(int kind) {
        this.kind = kind;
    }

    public void requestAssociation(CompanionDeviceActivity activity, String macAddress) {
        BluetoothDeviceFilter filter = new BluetoothDeviceFilter.Builder().setAddress(macAddress).build();
        // With setSingleDevice, the system asks the user to confirm this one device instead of
        // showing a list.
        AssociationRequest request = new AssociationRequest.Builder().addDeviceFilter(filter).setSingleDevice(true).build();
        CompanionDeviceManager manager = activity.getSystemService(CompanionDeviceManager.class);
        // A null handler makes the callback run on the main thread.
        manager.associate(request, new AssociationCallback(this, new WeakReference<>(activity)), null);
    }
}

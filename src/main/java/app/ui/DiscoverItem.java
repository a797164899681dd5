/*
 * Holds one device found during a Bluetooth scan: address and bond state are copied from the
 * BluetoothDevice at construction, alongside name, watch type, selection and connection flags, and
 * signal strength, and toString lists every field.
 */
package app.ui;

import app.watch.SettingsViewModel;

import android.bluetooth.BluetoothDevice;

public final class DiscoverItem {
    public final int bondState;
    public final boolean connected;
    public final String address;
    public SettingsViewModel miBandType;
    public String name;
    public final boolean selected;
    public final int rssi;

    /**
     * isWatch is stored as selected and isConnect as connected; bondState is read once, so later
     * bonding changes do not show here.
     */
    public DiscoverItem(BluetoothDevice device, SettingsViewModel miBandType, String name, boolean isWatch, boolean isConnect, int rssi) {
        this.address = device.getAddress();
        this.name = name;
        this.miBandType = miBandType;
        this.selected = isWatch;
        this.connected = isConnect;
        this.bondState = device.getBondState();
        this.rssi = rssi;
    }

    @Override
    public final String toString() {
        // The rssi value and the closing brace are appended last, giving a result
        // such as "DiscoverItem{address=..., rssi=-60}".
        return new StringBuilder().append("DiscoverItem{").append("address=").append(this.address).append(", name=").append(this.name).append(", miBandType=").append(this.miBandType).append(", selected=").append(this.selected).append(", connected=").append(this.connected).append(", bondState=").append(this.bondState).append(", rssi=").append(this.rssi).append('}').toString();
    }
}

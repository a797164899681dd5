/*
 * Reads the required macAddress argument from a Bundle into a small map and gives value equality
 * over it. fromBundle throws when the key is absent; a key that is present with a null value is
 * kept as null.
 */
package app.companion;

import android.os.Bundle;

import java.util.HashMap;

public final class MacAddressArgs {
    public final HashMap values = new HashMap();

    public static MacAddressArgs fromBundle(Bundle bundle) {
        MacAddressArgs activityArgs = new MacAddressArgs();
        // Set before reading so parcelled contents unparcel with this app's class loader.
        bundle.setClassLoader(MacAddressArgs.class.getClassLoader());
        if (!bundle.containsKey("macAddress")) {
            throw new IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue");
        }
        String macAddress = bundle.getString("macAddress");
        activityArgs.values.put("macAddress", macAddress);
        return activityArgs;
    }

    public final String getMacAddress() {
        return (String) this.values.get("macAddress");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MacAddressArgs that = (MacAddressArgs) object;
        if (this.values.containsKey("macAddress") != that.values.containsKey("macAddress")) {
            return false;
        }
        // Addresses match when both are null or are equal strings, e.g. two args that both hold
        // the same address text.
        return getMacAddress() == null ? that.getMacAddress() == null : getMacAddress().equals(that.getMacAddress());
    }

    @Override
    public final int hashCode() {
        // A null address hashes to 31; any other address hashes to 31 plus its string hash.
        return 31 + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompanionDeviceActivityArgs{macAddress=" + getMacAddress() + "}";
    }
}

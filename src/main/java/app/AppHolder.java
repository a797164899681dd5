/*
 * Gives code without a context a way in. Every method calls AppComponent.getInstance() again, and
 * getDeviceHolder rereads the default shared preferences on each call, so a changed pairing shows
 * on the next call. DeviceHolder and Device are plain holders built from those two stored strings.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.watch.AppComponent;
import app.watch.SettingsViewModel;
import app.watch.WatchHelper;

/**
 * Static access, for the watch link, to the application, its context and the paired watch.
 */
public final class AppHolder {

    /**
     * Returns the same instance as getContext, typed as Object.
     */
    public static Object getAppComponent() {
        return AppComponent.getInstance();
    }

    public static Context getContext() {
        return AppComponent.getInstance();
    }

    /**
     * The paired watch as stored now: its address and the model its name stands for.
     */
    public static DeviceHolder getDeviceHolder() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppComponent.getInstance());
        // Either key may be missing, which gives a null address or name; the holders are built all
        // the same.
        return new DeviceHolder(preferences.getString("pref_mac_address", null), preferences.getString("pref_device_name", null));
    }

    public static final class DeviceHolder {
        public final Device device;
        public final String name;

        public DeviceHolder(String address, String name) {
            this.device = new Device(address);
            this.name = name;
        }

        public SettingsViewModel getDeviceInfoViewModel() {
            // Looked up from the stored name on every call, not cached.
            return WatchHelper.findWatchType(name);
        }
    }

    public static final class Device {
        public final String address;

        public Device(String address) {
            this.address = address;
        }
    }
}

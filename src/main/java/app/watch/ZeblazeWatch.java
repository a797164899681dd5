/*
 * A watch model on the MiBandProtocol base whose pairing and connecting are both gated by the same
 * stored switch, chosen by the device type in its settings. It also supplies a fixed code name and
 * builds the help address from it.
 */
package app.watch;

import app.di.ServiceLocator;

@SuppressWarnings("WeakerAccess")
public class ZeblazeWatch
        extends MiBandProtocol
{
    /**
     * Preference keys passed to WatchDefaults.isEnabled, one per device type the checks below
     * recognize.
     */
    public static final String classKey  = MetricsCalculator.xorWithKey("", new byte[]{});
    public static final String constKey  = MetricsCalculator.xorWithKey("", new byte[]{});
    public static final String nativeKey = MetricsCalculator.xorWithKey("", new byte[]{});

    public ZeblazeWatch(
            WatchModel model)
    {
        super(model);
    }

    @Override
    public boolean isPairable()
    {
        SettingsViewModel settings = this.context;
        String s;
        try {
            // The device type picks the key; a type matching none of the three constants, or a
            // setting never stored, yields false.
            if (SettingsViewModel.classType.equals(settings.getDeviceType())) {
                s = classKey;
                return WatchDefaults.isEnabled(s, false);
            } else if (SettingsViewModel.constType.equals(settings.getDeviceType())) {
                s = constKey;
                return WatchDefaults.isEnabled(s, false);
            } else if (SettingsViewModel.nativeType.equals(settings.getDeviceType())) {
                s = nativeKey;
                return WatchDefaults.isEnabled(s, false);
            }
            return false;
        } catch (Exception e) {
            // A failed lookup counts as disabled.
            return false;
        }
    }

    @Override
    public boolean isConnectable()
    {
        SettingsViewModel settings = this.context;
        String s;
        try {
            // Same decision as isPairable, so the two always agree for a given device type and
            // stored setting.
            if (SettingsViewModel.classType.equals(settings.getDeviceType())) {
                s = classKey;
                return WatchDefaults.isEnabled(s, false);
            } else if (SettingsViewModel.constType.equals(settings.getDeviceType())) {
                s = constKey;
                return WatchDefaults.isEnabled(s, false);
            } else if (SettingsViewModel.nativeType.equals(settings.getDeviceType())) {
                s = nativeKey;
                return WatchDefaults.isEnabled(s, false);
            }
            return false;
        } catch (Exception e) {
            // A failed lookup counts as disabled.
            return false;
        }    }

    @Override
    public String getHelpUrl() {
        // Fails fast when no error reporter is registered.
        ServiceLocator.getErrorReporter().getClass();
        // The help address is the fixed base with the code name appended.
        return "https://watch-help.example/".concat(getCodeName());
    }

    @Override
    public String getCodeName()
    {
        return "ares";
    }
}

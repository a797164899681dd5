/*
 * Runs one of two deferred actions on a CompanionDeviceActivity, chosen by mode. Mode 0 starts
 * association for the address passed in the activity's intent; any other value reports pairing
 * failure.
 */
package app.companion;

import app.di.ServiceLocator;



import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;

import java.util.Objects;

public final class CompanionRunnable implements Runnable {
    public final int mode;
    public final CompanionDeviceActivity activity;

    public CompanionRunnable(CompanionDeviceActivity companionDeviceActivity, int i) {
        this.mode = i;
        this.activity = companionDeviceActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CompanionDeviceActivity activity = this.activity;
        switch (mode) {
            case 0:
                try {
                    // A finishing or destroyed activity is skipped. A missing macAddress extra
                    // makes MacAddressArgs throw; like any other exception here, it is reported
                    // rather than rethrown.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        String macAddress = MacAddressArgs.fromBundle(activity.getIntent().getExtras()).getMacAddress();
                        PresenterHolder.presenter.requestAssociation(activity, macAddress);
                    }
                } catch (Exception e) {
                    ServiceLocator.getAppComponent().reportException("CompanionDeviceManager.onCreate()", e);
                }
                return;
            default:
                {
                    Objects.toString(activity.getLifecycle().getCurrentState());
                    activity.onPairingResult(false);
                    return;
                }
        }
    }
}

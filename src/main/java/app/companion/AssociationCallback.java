/*
 * Relays the system's companion-device pairing callbacks to a weakly held CompanionDeviceActivity.
 * When a device is found, it launches the system chooser and reports success. On failure, it
 * reports failure. The reference is cleared after either report, so the activity hears at most one
 * result. After an association is created, presence observation moves to the device address saved
 * in settings.
 */
package app.companion;

import app.di.ServiceLocator;

import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.content.IntentSender;
import android.os.Build;
import android.util.Log;

import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;

import presentation.Presenter;

import java.lang.ref.WeakReference;

public final class AssociationCallback extends CompanionDeviceManager.Callback {
    /**
     * Held weakly so a pending callback does not keep the activity alive; get() then yields null
     * and the callbacks skip the activity.
     */
    public final WeakReference activityRef;
    public final Presenter presenter;

    public AssociationCallback(Presenter presenter, WeakReference activityRef) {
        this.presenter = presenter;
        this.activityRef = activityRef;
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public final void onFailure(CharSequence error) {
        // A collected or already cleared reference skips the report, but the failure is still
        // logged.
        if (this.activityRef.get() != null) {
            ((CompanionDeviceActivity) this.activityRef.get()).onPairingResult(false);
            this.activityRef.clear();
        }
        Log.w("", "CompanionDeviceManager.onFailure() " + ((Object) error));
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public final void onAssociationCreated(AssociationInfo associationInfo) {
        // Presence observation runs only on API 31 or newer, and only when an address is saved in
        // settings.
        if (Build.VERSION.SDK_INT >= 31) {
            String macAddress = ServiceLocator.getSettings().config.device;
            if (macAddress != null) {
                this.presenter.getClass();
                if (Build.VERSION.SDK_INT >= 31) {
                    CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) ServiceLocator.getAppContext().getSystemService("companiondevice");
                    // Only the newly associated device stays observed
                    for (String it : companionDeviceManager.getAssociations()) {
                        companionDeviceManager.stopObservingDevicePresence(it);
                    }
                    companionDeviceManager.startObservingDevicePresence(macAddress);
                }
            }
        }
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public final void onDeviceFound(IntentSender chooserLauncher) {
        try {
            // A finishing or destroyed activity is skipped. Success is reported only after the
            // chooser starts, and a thrown exception skips both the report and the clear.
            if (this.activityRef.get() != null && !((CompanionDeviceActivity) this.activityRef.get()).isFinishing() && !((CompanionDeviceActivity) this.activityRef.get()).isDestroyed()) {
                ((CompanionDeviceActivity) this.activityRef.get()).startIntentSenderForResult(chooserLauncher, 111, null, 0, 0, 0);
                ((CompanionDeviceActivity) this.activityRef.get()).onPairingResult(true);
                this.activityRef.clear();
            }
        } catch (Exception e) {
            Log.e("", "CompanionDeviceManager.onDeviceFound() " + chooserLauncher, e);
        }
    }
}

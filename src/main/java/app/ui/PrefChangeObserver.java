/*
 * Observes setting values for DeviceSettingsFragment2 and pushes changes to the watch: action 0
 * handles the lift-wrist mode, and any other code handles the sedentary setting. The shared
 * AtomicReference holds the last value seen. The first emission only records it; only a later,
 * different value is saved and sent, so the initial load does not trigger a write. A write stores
 * a preference string in the fragment's ad config and then hands work to MiBandIntentService.
 */
package app.ui;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.cOM1_2;
import androidx.lifecycle.Observer;

import hu.selronia.tibowa.MiBandIntentService;

import java.util.concurrent.atomic.AtomicReference;

public final class PrefChangeObserver implements Observer {
    public final int action;
    public final AtomicReference lastValue;
    public final DeviceSettingsFragment2 fragment;

    public PrefChangeObserver(DeviceSettingsFragment2 deviceSettingsFragment2, AtomicReference lastValue, int action) {
        this.action = action;
        this.fragment = deviceSettingsFragment2;
        this.lastValue = lastValue;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                // The value must be a non-null String; the getClass call and the string switch
                // both throw on null.
                final String val = (String) obj;
                final DeviceSettingsFragment2 fragment = this.fragment;
                val.getClass();
                // The const_ view is shown only for TIMED on API 31 and up when exact alarms
                // cannot be scheduled. ALL_DAY and OFF hide it, other values leave it unchanged,
                // and every change requires catch_() to return true.
                switch (val) {
                    case "ALL_DAY":
                        if (fragment.binding.includedBinding.catch_()) {
                            fragment.binding.includedBinding.const_.setVisibility(View.GONE);
                        }
                        break;
                    case "OFF":
                        if (fragment.binding.includedBinding.catch_()) {
                            fragment.binding.includedBinding.const_.setVisibility(View.GONE);
                        }
                        break;
                    case "TIMED":
                        if (fragment.binding.includedBinding.catch_()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                if (!((AlarmManager) fragment.getContext().getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
                                    fragment.binding.includedBinding.const_.setVisibility(View.VISIBLE);
                                } else {
                                    fragment.binding.includedBinding.const_.setVisibility(View.GONE);
                                }
                            } else {
                                fragment.binding.includedBinding.const_.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
                // Example: a first value of "OFF" is only stored. A later "TIMED" differs, so it
                // is saved and SET_LIFT_WRIST is enqueued. A repeated "TIMED" does nothing.
                if (lastValue.get() != null
                        && !val.equals(lastValue.get())) {

                    fragment.getAdConfig()
                            .putString("pref_device_lift_wrist", val);
                    Intent intentGo = cOM1_2.const_(fragment.getContext().getApplicationContext(),
                            MiBandIntentService.class,
                            "hu.selronia.tibowa.action.SET_LIFT_WRIST");
                    // Setting the package limits the intent to this app.
                    intentGo.setPackage(fragment.getContext().getApplicationContext().getPackageName());
                    MiBandIntentService.enqueueWork(fragment.getContext().getApplicationContext(), intentGo);
                }
                lastValue.set(val);
                break;
            }
            default:
                // The comparison uses the observed value, but the saved preference is read from
                // viewModel.hrMode. sendSedentaryIntent then sends the setting.
                if (lastValue.get() != null
                        && !((String) obj).equals(lastValue.get())) {

                    fragment.getAdConfig()
                            .putString("pref_device_sedentary",
                                    fragment.viewModel.hrMode.getValue());
                    fragment.sendSedentaryIntent();
                }
                lastValue.set((String) obj);
                break;
        }
    }
}

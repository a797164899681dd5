/*
 * Saves a slider's setting when the user lifts the finger, and kind picks the setting. Kinds 0 and
 * 1 act on a device settings fragment. Kind 0 saves the screen-on duration and sends a lift-wrist
 * command to the band service, and kind 1 saves the sedentary time and has the fragment send its
 * sedentary intent. Every other kind acts on a slider fragment and saves the sync interval. Values
 * come from the fragment's view model, not from the slider argument, so the model must already
 * hold the new value.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.cOM1_2;

import app.ads.AdFragment;
import app.watch.PreferenceStore;

import com.google.android.material.slider.Slider;

import hu.selronia.tibowa.MiBandIntentService;

import java.util.concurrent.ConcurrentHashMap;

public final class SliderValueHandler implements Slider.OnSliderTouchListener
{
    public final int kind;
    /**
     * Cast to DeviceSettingsFragment2 for kinds 0 and 1 and to SliderFragment otherwise, so a
     * mismatched kind and target throws ClassCastException.
     */
    public final AdFragment target;

    public SliderValueHandler(AdFragment target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider)
    {
        switch (this.kind)
        {
            case 0:
            {
                Slider view = slider;
                break;
            }
            case 1:
            {
                Slider view = slider;
                break;
            }
            default:
            {
                Slider view = slider;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(Slider value)
    {
        AdFragment target = this.target;
        switch (this.kind)
        {
            case 0:
            {
                Slider slider = value;
                DeviceSettingsFragment2 deviceFragment = (DeviceSettingsFragment2) target;
                PreferenceStore prefs = deviceFragment.getAdConfig();
                // The view model holds a Float, and it is truncated, so 7.9 is stored as 7.
                int screenOn = ((Float) deviceFragment.viewModel.screenOnDuration.getValue()).intValue();
                prefs.putInt("pref_device_screen_on_duration", screenOn);
                String liftWristMode = deviceFragment.getAdConfig().getString("pref_device_lift_wrist", null);
                // A missing lift-wrist mode is set to "ALL_DAY" before the command is sent. An
                // existing mode is left untouched.
                if (liftWristMode == null)
                {
                    deviceFragment.getAdConfig().putString("pref_device_lift_wrist", "ALL_DAY");
                }

                Context applicationContext = deviceFragment.getContext().getApplicationContext();
                ConcurrentHashMap callbacks = MiBandIntentService.callbacks;
                Intent intent = cOM1_2.const_(applicationContext, MiBandIntentService.class, "hu.selronia.tibowa.action.SET_LIFT_WRIST");
                // The intent is limited to this app's package, and sent with the application
                // context rather than the fragment's.
                intent.setPackage(applicationContext.getPackageName());
                MiBandIntentService.sendCommand(applicationContext, intent);
                break;
            }
            case 1:
            {
                Slider slider = value;
                DeviceSettingsFragment2 deviceFragment = (DeviceSettingsFragment2) target;
                PreferenceStore prefs = deviceFragment.getAdConfig();
                int sedentaryTime = ((Float) deviceFragment.viewModel.sedentaryMinutes.getValue()).intValue();
                prefs.putInt("pref_device_sedentary_time", sedentaryTime);
                deviceFragment.sendSedentaryIntent();
                break;
            }
            default:
            {
                Slider slider = value;
                SliderFragment sliderFragment = (SliderFragment) target;
                PreferenceStore prefs = sliderFragment.getAdConfig();
                // Truncated to a whole long, so 15.6 is stored as 15.
                long interval = ((Float) sliderFragment.viewModel.syncInterval.getValue()).longValue();
                prefs.putLong("pref_fetch_sync_interval", interval);
            }
        }

    }
}

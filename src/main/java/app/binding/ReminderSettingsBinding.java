/*
 * Holds the battery reminder bottom sheet's views, grouped as two slider, text field and switch
 * trios plus a checkbox, together with a Con_2 state object. inflate builds it from
 * bottom_sheet_battery_setting and casts the result. Every view field is final and filled once by
 * the constructor, while the BatteryViewModel is assigned afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.AUX_2;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.BatteryViewModel;

import hu.selronia.tibowa.R;

public abstract class ReminderSettingsBinding extends AUX_2 {
    public static final int DEFAULT_VALUE;

    public final Slider batterySlider;
    public final TextInputEditText batteryTextInput;
    public final MaterialSwitch lowPowerSwitch;

    public final Slider repeatSlider;
    public final TextInputEditText repeatTextInput;
    public final MaterialSwitch repeatSwitch;

    public final MaterialCheckBox shouldNotChargeCheckbox;
    public final View root;

    public final androidx.databinding.Con_2 state;

    /**
     * The only non-final field, which stays null until a caller assigns it.
     */
    public BatteryViewModel mCallbacks;

    static {
        DEFAULT_VALUE = 0;
    }

    public static ReminderSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Unlike the navigation binding, the caller supplies the parent and chooses whether to
        // attach. The root parameter here is that parent, not the root field.
        return (ReminderSettingsBinding) AUX_2.public_(inflater, R.layout.bottom_sheet_battery_setting, root, attachToRoot, null);
    }

    public ReminderSettingsBinding(Object obj, View view, View root, Slider batterySlider, TextInputEditText batteryTextInput, MaterialSwitch lowPowerSwitch, Slider repeatSlider, TextInputEditText repeatTextInput, MaterialSwitch repeatSwitch, MaterialCheckBox shouldNotChargeCheckbox, androidx.databinding.Con_2 state) {
        super(view, 5, obj);
        this.root = root;
        this.batterySlider = batterySlider;
        this.batteryTextInput = batteryTextInput;
        this.lowPowerSwitch = lowPowerSwitch;
        this.repeatSlider = repeatSlider;
        this.repeatTextInput = repeatTextInput;
        this.repeatSwitch = repeatSwitch;
        this.shouldNotChargeCheckbox = shouldNotChargeCheckbox;
        this.state = state;
    }
}

package app.binding;

import android.view.View;

import androidx.databinding.AUX_2;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.BatteryViewModel;

/**
 * Holds the reminder settings views and state; 5 is passed to the base constructor.
 */
public abstract class ReminderSettingsBinding extends AUX_2 {
    public static final int DEFAULT_VALUE;

    public final Slider slider;
    public final TextInputEditText input;
    public final MaterialSwitch toggle;

    public final Slider secondSlider;
    public final TextInputEditText secondInput;
    public final MaterialSwitch secondToggle;

    public final MaterialCheckBox checkBox;
    public final View root;

    public final androidx.databinding.Con_2 state;

    /**
     * Set from outside the constructor, so it may be null until assigned.
     */
    public BatteryViewModel mCallbacks;

    static {
        DEFAULT_VALUE = 0;
    }

    public ReminderSettingsBinding(Object obj, View view, View root, Slider slider, TextInputEditText input, MaterialSwitch toggle, Slider secondSlider, TextInputEditText secondInput, MaterialSwitch secondToggle, MaterialCheckBox checkBox, androidx.databinding.Con_2 state) {
        super(view, 5, obj);
        this.root = root;
        this.slider = slider;
        this.input = input;
        this.toggle = toggle;
        this.secondSlider = secondSlider;
        this.secondInput = secondInput;
        this.secondToggle = secondToggle;
        this.checkBox = checkBox;
        this.state = state;
    }
}

/*
 * Abstract data-binding base for a settings layout with on/off switches for activity, blood
 * oxygen, blood pressure, pulse, sleep and workout, two dividers named for blood oxygen and blood
 * pressure, a slider and a value input. Views arrive through the constructor and become final
 * fields. The SettingsViewModel and PreferenceStore fields stay writable, and setUiState is left
 * for each subclass to implement.
 */
package app.binding;

import android.view.View;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.SettingsViewModel;
import app.watch.PreferenceStore;

public abstract class AbstractSettingsBinding extends androidx.databinding.AUX_2 {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final MaterialSwitch activitySwitch;

    public final MaterialSwitch bloodOxygenSwitch;

    public final MaterialDivider bloodOxygenDivider;

    public final MaterialSwitch bloodPressureSwitch;

    public final MaterialDivider bloodPressureDivider;

    public final MaterialSwitch pulseSwitch;

    public final MaterialSwitch sleepSwitch;

    public final MaterialSwitch workoutSwitch;

    public final Slider slider;

    public final TextInputEditText valueInput;

    /**
     * Null until assigned.
     */
    public SettingsViewModel viewModel;

    /**
     * Not set by the constructor, so it starts null.
     */
    public PreferenceStore uiState;


    /**
     * Abstract, so every concrete subclass decides how a new PreferenceStore is applied; the
     * constructor never calls it.
     */
    public abstract void setUiState(PreferenceStore uiState);

    public AbstractSettingsBinding(final Object component,
                                          final View root,
                                          final MaterialSwitch activitySwitch,
                                          final MaterialSwitch bloodOxygenSwitch,
                                          final MaterialDivider bloodOxygenDivider,
                                          final MaterialSwitch bloodPressureSwitch,
                                          final MaterialDivider bloodPressureDivider,
                                          final MaterialSwitch pulseSwitch,
                                          final MaterialSwitch sleepSwitch,
                                          final MaterialSwitch workoutSwitch,
                                          final Slider slider,
                                          final TextInputEditText valueInput
    ) {
        // The base class receives only root, 2 and the component; the views are kept in this
        // class.
        super(root, 2, component);

        this.activitySwitch = activitySwitch;

        this.bloodOxygenSwitch = bloodOxygenSwitch;

        this.bloodOxygenDivider = bloodOxygenDivider;

        this.bloodPressureSwitch = bloodPressureSwitch;

        this.bloodPressureDivider = bloodPressureDivider;

        this.pulseSwitch = pulseSwitch;

        this.sleepSwitch = sleepSwitch;

        this.workoutSwitch = workoutSwitch;

        this.slider = slider;

        this.valueInput = valueInput;
    }

}
